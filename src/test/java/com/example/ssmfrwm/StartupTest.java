/*
 * Drives WelcomeLogoActivity under Robolectric against the stub server from StubServer, from the
 * agreement dialog to the config requests and the hand-off to MainActivity. Before each test the
 * app's statics are put back to fixed values, and each test sets the version name whose outcome it
 * expects. A test writes isAgree, builds the screen, then runs the main looper through until, so
 * that delayed steps and replies from other threads arrive. It then checks the next started
 * activity, the status text, the static ad config and the reports the server recorded. The last
 * two tests point app.server at their own port, and the @After step restores the stub address.
 */
package com.example.ssmfrwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import ads.AdHelper;
import splash.AgreementDialog;
import storage.PrefsHolder;

/** The start screen, from the agreement through the config requests to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void reset() throws Exception {
        // start launches the server process only on the first call, but it sets app.server again
        // on every call. A port left over from another test is replaced here.
        StubServer.start();
        // These statics can outlive a single test, so each is reset to a known value. A slot id or
        // uuid filled in by an earlier run then cannot make a later assertion pass.
        MyApplication.advertModel = 0;
        MyApplication.versionName = "1.0";
        AdHelper.splashSlotId = AdHelper.nativeSlotId = AdHelper.interstitialSlotId = "";
        WelcomeLogoActivity.ipAddress = null;
        WelcomeLogoActivity.uuid = "";
    }

    @After
    public void restoreServer() throws Exception {
        // httpErrorIsShownAndReported and serverDownIsShown leave app.server pointing at a stopped
        // server or a closed port. Resetting it here keeps later tests off that address.
        StubServer.start();
    }

    private static WelcomeLogoActivity launch(boolean agreed) {
        // The agreement dialog appears only when this value is false, so it must be written before
        // the activity is built. Both tests below depend on that.
        PrefsHolder.prefs.edit().putBoolean("isAgree", agreed).commit();
        return Robolectric.buildActivity(WelcomeLogoActivity.class).setup().get();
    }

    /** Runs the main looper, its clock included, until done holds (10 s at most). */
    private static void until(Callable<Boolean> done) throws Exception {
        // done is tested before each step, so a condition that already holds returns at once.
        // Otherwise the paused main looper's clock moves 100 ms per pass and runs the tasks that
        // fall due. For example, a 500 ms recheck fires on the fifth pass. The sleep gives
        // background threads time to post their results, and the assert fails once 10 s of real
        // time have gone by.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String nextActivity(WelcomeLogoActivity activity) throws Exception {
        // The lambda can only capture effectively final locals, so the one-element array is the
        // slot it writes the intent into. getNextStartedActivity removes the intent it returns, so
        // the intent is read only this once.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private static boolean reported(String reason) throws Exception {
        // optString gives an empty string when a line has no reason, so such entries never match
        // the non-empty reasons the tests pass in.
        for (JSONObject entry : StubServer.received()) {
            if (reason.equals(entry.optString("reason"))) return true;
        }
        return false;
    }

    /** Starts with the agreement given; the screen must stop at status and report reason. */
    private static void stopsWith(String status, String reason) throws Exception {
        WelcomeLogoActivity activity = launch(true);
        until(() -> status.equals(activity.statusView.getText().toString()));
        // A null reason skips this wait. The two tests that use their own server pass null,
        // because the stub's file does not receive their reports.
        if (reason != null) until(() -> reported(reason));
        // A null next activity after the status has settled shows that the screen stopped there
        // and did not move on.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartAsksAgreementThenConfigAndSdkLeadToMain() throws Exception {
        WelcomeLogoActivity activity = launch(false);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A link touched in the body (LinkMovementMethod selects it) opens its text.
        Spannable body = (Spannable) dialog.contentView.getText();
        // Setting the selection over the first link mimics what LinkMovementMethod does when a
        // link is touched. The click on the body then opens that link's text as a dialog, which
        // the next lines inspect.
        URLSpan privacy = body.getSpans(0, body.length(), URLSpan.class)[0];
        Selection.setSelection(body, body.getSpanStart(privacy), body.getSpanEnd(privacy));
        dialog.contentView.performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.privacy_policy),
                ((TextView) policy.findViewById(android.R.id.message)).getText().toString());
        policy.dismiss();

        // Agreeing must close the dialog and store isAgree as true. After that, the config for
        // version 1.0 fills in the slot ids, the app id and the risk flag checked below.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHolder.prefs.getBoolean("isAgree", false));

        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        assertEquals("103000003", AdHelper.splashSlotId);
        assertEquals("103000001", AdHelper.nativeSlotId);
        assertEquals("103000010", AdHelper.interstitialSlotId);
        assertEquals("5630001", MyApplication.adAppId);
        assertTrue(MyApplication.riskCheckEnabled);
        assertFalse(WelcomeLogoActivity.uuid.isEmpty());
        // The splash ad was asked for; the SDK stand-in had none, so the screen moved on.
        assertNotNull(activity.adNative);
        assertEquals("配置已获取，正在启动…", activity.statusView.getText().toString());
    }

    @Test
    public void disagreeExits() {
        WelcomeLogoActivity activity = launch(false);
        // No looper run is needed here, because the click finishes the activity synchronously and
        // isAgree stays false.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PrefsHolder.prefs.getBoolean("isAgree", false));
    }

    @Test
    public void secondStartSkipsDialogAndAdvertModel2SkipsSdk() throws Exception {
        // Version 1.1 yields advert model 2. In that mode no ad SDK loading or splash request
        // happens, so adNative stays null. The progress runnable fills the bar to 100 before it
        // opens MainActivity, which is why 100 is expected.
        MyApplication.versionName = "1.1";
        WelcomeLogoActivity activity = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        assertEquals(2, MyApplication.advertModel);
        assertEquals(100, activity.progressBar.getProgress());
        assertNull(activity.adNative);
    }

    @Test
    public void unpublishedVersionIsShownAndReported() throws Exception {
        MyApplication.versionName = "9.9";
        // The expected report reason contains the version name that was sent, 9.9.
        stopsWith("当前版本未发布，请安装最新版本", "400的vivo9.9版本异常");
    }

    @Test
    public void duplicateConfigIsShownAndReported() throws Exception {
        MyApplication.versionName = "1.3";
        stopsWith("应用配置重复，请稍后重试", "400的vivo1.3配置过多");
    }

    @Test
    public void missingSlotIsShownAndReported() throws Exception {
        MyApplication.versionName = "1.2";
        // The reason lists the mode and the three slot ids. Here the interstitial id is empty, and
        // that empty slot is what stops the screen.
        stopsWith("广告配置不完整，请稍后重试", "加载异常，模式为0,开=103000003,信=103000001,插=");
    }

    @Test
    public void httpErrorIsShownAndReported() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers 500 except the report path.
        // The report bodies are collected under a lock, because the server's handler thread writes
        // them while the test thread reads them.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream reports = new ByteArrayOutputStream();
        server.createContext("/", exchange -> {
            boolean report = exchange.getRequestURI().getPath().equals("/app/abnormalAppUser");
            synchronized (reports) {
                if (report) exchange.getRequestBody().transferTo(reports);
            }
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(report ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            stopsWith("服务暂不可用，请稍后重试", null);
            until(() -> {
                synchronized (reports) {
                    return reports.toString(StandardCharsets.UTF_8).contains("\"reason\":\"模式接口未启动\"");
                }
            });
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void serverDownIsShown() throws Exception {
        int port;
        // The socket is closed when the try block ends, so nothing is listening on that port. The
        // app's requests then fail to connect, which is the case this test covers.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        stopsWith("网络连接失败，请检查网络后重新打开应用", null);
    }
}
