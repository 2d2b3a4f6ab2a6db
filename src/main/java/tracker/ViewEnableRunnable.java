package tracker;

import android.view.View;

/** Makes the view clickable again after ViewClickTracker or a tab click disabled it. */
public final class ViewEnableRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewEnableRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
