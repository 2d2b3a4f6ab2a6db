/*
 * Base for app screens that tracks foreground and background across activities through static
 * fields shared by every subclass. onStart raises MyApplication.activeScreenCount and onStop
 * lowers it; the stop that brings the count to zero marks the app as in background. onPause
 * records a timestamp, and onStart uses it to detect a return from background after more than 500
 * ms; with advert model 0, such a return restarts the whole task at WelcomeLogoActivity. On a
 * normal start with model 0, a full-screen ad is loaded instead.
 */
package com.example.ssmfrwm.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ssmfrwm.manage.MyApplication;

import ads.AdHelper;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseActivity extends AppCompatActivity {
    public static boolean inBackground;
    public static long pauseTimeMillis;
    public static boolean skipNextStop = false;
    public static final ArrayList pendingTasks = new ArrayList<>();
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Creating a screen marks the app as foreground, so the first onStart after creation
        // always takes the normal-start branch.
        inBackground = false;
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Every pause overwrites this shared timestamp, and onStart measures the absence from it.
        pauseTimeMillis = System.currentTimeMillis();
    }
    @Override
    public final void onStart() {
        super.onStart();
        MyApplication.activeScreenCount++;
        // Normal start, not a return from background: only the full-screen ad load for model 0
        // happens, then the method returns.
        if (!inBackground) {
            if (MyApplication.advertModel == 0) {
                AdHelper.loadFullScreenAd(this);
            }
            return;
        }
        // A zero timestamp means no pause has been recorded yet. It is seeded now and the restart
        // check is skipped.
        if (pauseTimeMillis == 0L) {
            pauseTimeMillis = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        // Example: paused at t=1000 and started at t=1400 gives 400 ≤ 500. This counts as a quick
        // switch, so inBackground stays true.
        if (now - pauseTimeMillis <= 500L) return;
        inBackground = false;
        // 列表不应含有元素，否则类型转换失败
        Iterator iterator = pendingTasks.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        if (MyApplication.advertModel != 0) return;
        // After a longer absence with advert model 0, the task is cleared and restarted at
        // WelcomeLogoActivity. Any full-screen video ad's mediation manager is destroyed first.
        Intent launch = new Intent(this, WelcomeLogoActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (AdHelper.fullScreenVideoAd != null && AdHelper.fullScreenVideoAd.getMediationManager() != null) {
            AdHelper.fullScreenVideoAd.getMediationManager().destroy();
        }
        startActivity(launch);
        finishAffinity();
    }
    @Override
    public final void onStop() {
        super.onStop();
        MyApplication.activeScreenCount--;
        // One-shot flag: the stop is still counted, but it can't mark the app as backgrounded, and
        // the flag then clears.
        if (skipNextStop) {
            skipNextStop = false;
            return;
        }
        // With two screens started, the first stop takes the count from 2 to 1 and flags nothing;
        // only reaching zero does.
        if (MyApplication.activeScreenCount != 0) return;
        inBackground = true;
        // 列表不应含有元素，否则类型转换失败
        Iterator iterator = pendingTasks.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }
}
