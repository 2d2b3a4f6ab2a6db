/*
 * Robolectric tests of how MainActivity routes a scanner result. Each test opens the scanner from
 * the scan tab or from the connect shortcut. It then hands back text under SCAN_RESULT and checks
 * what starts next: WebActivity for a URL, or ShowResultActivity for Wi-Fi details and for unknown
 * or unreachable product codes. A known product code opens GoodsActivity, and the shortcut adds a
 * Wi-Fi suggestion once the location permission is granted. StubServer.start returns the server
 * address, and the offline case swaps it out through the app.server property.
 */
package com.example.ssmfrwm;

import static com.example.ssmfrwm.MainScreenTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.scan.GoodsActivity;
import com.example.ssmfrwm.scan.ShowResultActivity;
import com.example.ssmfrwm.scan.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** What MainActivity does with a scanner result: browser, Wi-Fi details or join, product lookup. */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutingTest {
    MainActivity a;
    Intent scanner;

    /** Opens the scanner from the scan tab (or from the "scan and connect" shortcut). */
    void open(boolean shortcut) {
        // The static flag is cleared first so that a value from an earlier test does not carry
        // over.
        MainActivity.connectDirectly = false;
        // The camera permission is granted up front, so the tab starts the scanner itself instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a = MainScreenTest.main();
        if (shortcut) ((HomeFragment) MainScreenTest.shown(a)).shortcutButtonThree.performClick();
        else a.tabLayouts[1].performClick();
        scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scanner intent is kept for receiveResult, and the queue is then emptied. After that,
        // the next started activity is the one the result causes.
        shadowOf(a).clearNextStartedActivities();
    }

    void deliver(String text) {
        // The text arrives under the SCAN_RESULT extra, which is the extra MainActivity reads.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        idle();
    }

    /** Hands a scan result to MainActivity and waits (up to 10 s) for the screen it starts. */
    Intent scan(String text) throws InterruptedException {
        deliver(text);
        // The screen may start only later, so the looper is idled and checked every 20 ms. A null
        // return means nothing started within ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void urlOpensBrowserAndWifiShowsDetails() throws Exception {
        open(false);
        // The uppercase scheme is lowered, while the host and path keep their case.
        Intent web = scan("HTTPS://EXAMPLE.COM/a");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity w = show(WebActivity.class, web);
        WebView view = w.findViewById(R.id.webView);
        assertEquals("https://EXAMPLE.COM/a", shadowOf(view).getLastLoadedUrl());
        // onPageFinished is called by hand, so the title bar must then show whatever title the
        // WebView reports.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        assertEquals(view.getTitle(), w.titleView.getText().toString());

        ShowResultActivity r = show(ShowResultActivity.class, scan("WIFI:T:WPA;S:Home;P:abc123;;"));
        assertEquals("Wifi名称：Home\n\nWifi密码：abc123\n\nWifi加密方式：WPA", text(r, R.id.result));

        // Any field order; a backslash escapes the character after it.
        r = show(ShowResultActivity.class, scan("WIFI:S:My\\;Net;T:WPA;P:p\\:a\\,b\\\\;;"));
        // Traced through the escapes: My\;Net becomes My;Net, and p\:a\,b\\ becomes p:a,b\. The
        // fields still come out in the order name, password, encryption.
        assertEquals("Wifi名称：My;Net\n\nWifi密码：p:a,b\\\n\nWifi加密方式：WPA", text(r, R.id.result));
    }

    @Test
    public void browserReportsOnceWhenRiskCheckIsOn() throws Exception {
        StubServer.start();
        // These three statics are the conditions under which WebActivity starts the background
        // report.
        MyApplication.advertEnabled = MyApplication.riskCheckEnabled = true;
        MyApplication.reportingEnabled = false;
        show(WebActivity.class, new Intent().putExtra("ScanResult", "http://127.0.0.1/"));
        long end = System.currentTimeMillis() + 10000;
        JSONObject report = null;
        // The report is sent from its own thread after a blocking IP lookup, so the received
        // bodies are polled for up to ten seconds.
        while (report == null && System.currentTimeMillis() < end) {
            for (JSONObject r : StubServer.received())
                if (r.optString("reason").startsWith("扫码打开网页")) report = r;
            Thread.sleep(50);
        }
        assertNotNull(report);
        // The task sets the flag itself, and that flag keeps a second visit from reporting again.
        assertTrue(MyApplication.reportingEnabled);
    }

    @Test
    public void connectShortcutJoinsWifiAfterLocationPermission() throws Exception {
        open(true);
        deliver("WIFI:T:WPA;S:Home;P:abc123;;");
        // 10010 is the location permission request. Until it is granted, no network is suggested.
        assertEquals(10010, shadowOf(a).getLastRequestedPermission().requestCode);
        WifiManager wifi = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.getNetworkSuggestions().isEmpty());

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        a.onRequestPermissionsResult(10010, location, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Joining means adding a network suggestion, not connecting, which is why the toast asks
        // the user to connect by hand.
        assertEquals("Home", wifi.getNetworkSuggestions().get(0).getSsid());
        assertEquals("网络已添加，请手动连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productLookupFoundNotFoundAndOffline() throws Exception {
        String server = StubServer.start();
        open(false);
        // The stub knows this code, and its fields land in the name, code, spec and vendor views.
        GoodsActivity g = show(GoodsActivity.class, scan("6901234567892"));
        assertEquals("矿泉水 550ml", text(g, R.id.tv_name));
        assertEquals("清泉", text(g, R.id.tv_code));
        assertEquals("2.00", text(g, R.id.tv_spec));
        assertEquals("SC10644010600123", text(g, R.id.tv_vendor));

        ShowResultActivity r = show(ShowResultActivity.class, scan("1234"));
        // A code the stub does not know gives the not-found text, with the code appended.
        assertEquals("未查询到该商品码信息\n商品码：1234", text(r, R.id.result));

        int closed;
        // Binding port 0 and then closing the socket gives a local port with nothing listening on
        // it.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        // Pointing app.server at that port makes the lookup fail to connect, which gives the
        // network-error text. The finally block puts the stub's address back.
        System.setProperty("app.server", "http://127.0.0.1:" + closed);
        try {
            r = show(ShowResultActivity.class, scan("1234"));
            assertEquals("网络异常，无法为您查询商品信息\n商品码：1234", text(r, R.id.result));
        } finally {
            System.setProperty("app.server", server);
        }
    }
}
