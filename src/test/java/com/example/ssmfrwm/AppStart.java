package com.example.ssmfrwm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a phone would, for a person to watch: run alone with -Dtest=AppStart and
 * -Dapp.server=... . Launches the manifest's launcher activity, runs the main looper while startup
 * goes on, accepts the agreement when it is asked, and prints each screen with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(intent);
        Dialog shown = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves with real time, so delayed startup steps run when due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog ==");
                print(dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("-- 点击「" + ((TextView) agree).getText() + "」");
                    agree.performClick();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = open(next);
                if (activity instanceof MainActivity) return;
            }
            Thread.sleep(50);
        }
        System.out.println("== still on " + activity.getClass().getName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName() + " ==");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
