package tracker;

import android.view.View;

/** Drops repeated taps: the view stays unclickable for one second after a click. */
public final class ViewClickTracker {
    public static void track(View view) {
        view.setClickable(false);
        view.postDelayed(new ViewEnableRunnable(view, 0), 1000);
    }
}
