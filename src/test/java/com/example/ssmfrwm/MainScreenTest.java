/*
 * Robolectric tests of MainActivity. Tab clicks swap the fragment and the icons, and Back finishes
 * the activity. The scan flow asks for the camera permission before PortraitCaptureActivity opens.
 * A denial leads to either a toast or a settings dialog, depending on the rationale flag. A
 * stopped and restarted result screen sends the user back to the welcome screen. ScanRoutingTest
 * reuses the static helpers defined here.
 */
package com.example.ssmfrwm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.mine.MineFragment;
import com.example.ssmfrwm.scan.PortraitCaptureActivity;
import com.example.ssmfrwm.scan.ShowResultActivity;
import com.example.ssmfrwm.ui.BaseActivity;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import permission.PermissionUtil;

/** Main screen: tabs, their icons, Back, and the camera permission (10088) of the scan tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static final String[] CAMERA = {Manifest.permission.CAMERA};

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity main() {
        // PermissionUtil keeps its request state in a static field, so it is reset before each new
        // activity. Otherwise an earlier test's state would carry over.
        PermissionUtil.requestState.reset();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static int icon(MainActivity a, int tab) {
        ImageView v = a.tabLayouts[tab].findViewById(R.id.tab_icon);
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static Fragment shown(MainActivity a) {
        // The fragment currently in the container, which is the page the selected tab shows.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Before
    public void setUp() {
        // connectDirectly is a static flag shared across tests. Clearing it before each test keeps
        // an earlier test's value out.
        MainActivity.connectDirectly = false;
    }

    @Test
    public void tabsSwitchPagesIconsFollowAndBackExits() {
        MainActivity a = main();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(R.drawable.focus_icon, icon(a, 0));
        assertEquals(R.drawable.setting_icon_notselected, icon(a, 2));

        a.findViewById(R.id.tab_setting).performClick();
        idle();
        assertTrue(shown(a) instanceof MineFragment);
        assertEquals(R.drawable.tab_bg, icon(a, 0));
        assertEquals(R.drawable.setting_icon_selected, icon(a, 2));

        // tab_scan brings back the home page, so both icons return to their starting state.
        a.findViewById(R.id.tab_scan).performClick();
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(R.drawable.focus_icon, icon(a, 0));
        assertEquals(R.drawable.setting_icon_notselected, icon(a, 2));

        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanTabAsksCameraAndOpensScannerOnGrant() {
        MainActivity a = main();
        // tab_user_center is the view that starts the scan flow.
        a.findViewById(R.id.tab_user_center).performClick();
        // The permission request is what starts, not the scanner.
        assertEquals(10088, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(a).peekNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // The result callback is not called on its own here. So the permission is granted on the
        // application first, and then the result is delivered by hand.
        a.onRequestPermissionsResult(10088, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PortraitCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner opens without a camera on the host, and its back view closes it.
        PortraitCaptureActivity s = Robolectric.buildActivity(PortraitCaptureActivity.class, scan).setup().get();
        assertNotNull(s.barcodeScannerView);
        // One capture manager, so one inactivity timer listens to the battery.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
        // An interrupted permission request delivers empty arrays.
        s.onRequestPermissionsResult(250, new String[0], new int[0]);
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void cameraDeniedShowsToastOrSettingsDialog() {
        MainActivity a = main();
        // While a rationale may still be shown, a denial only gives a toast and starts nothing.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA[0], true);
        a.onRequestPermissionsResult(10088, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("权限没有开启！无法为您提供此功能！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivityForResult());

        // Denied for good: a dialog leads to the app's settings page.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA[0], false);
        a.onRequestPermissionsResult(10088, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the one that leads to the app's settings page.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed to this package through a package: URI.
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    /** Coming back after a stop that left no screen running restarts at the welcome screen. */
    @Test
    public void returnFromBackgroundRestartsAtWelcome() {
        // These statics decide what a restart does, so each one is set first: advert model 0, no
        // running screens counted, and no stop skipped.
        MyApplication.advertModel = 0;
        MyApplication.activeScreenCount = 0;
        BaseActivity.skipNextStop = false;
        ActivityController<ShowResultActivity> c = Robolectric.buildActivity(ShowResultActivity.class).setup();
        c.pause().stop();
        assertTrue(BaseActivity.inBackground);
        // Moving the pause time one second into the past makes the time spent in the background
        // 1000 ms.
        BaseActivity.pauseTimeMillis = System.currentTimeMillis() - 1000;
        c.restart();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(WelcomeLogoActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK drops the old back stack, and the result screen also finishes itself.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(c.get().isFinishing());
    }
}
