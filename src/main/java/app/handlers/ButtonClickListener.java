/*
 * Click handler with two behaviors chosen by mode: mode 0 switches a MainActivity tab to index,
 * and any other mode opens DiyQrCodeActivity from a HomeFragment, passing index as chooseNum.
 */
package app.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.home.DiyQrCodeActivity;
import com.example.ssmfrwm.home.HomeFragment;

import tracker.ViewClickTracker;
import tracker.ViewEnableRunnable;

public final class ButtonClickListener implements View.OnClickListener
{
    public final int mode;
    public final Object target;
    public final int index;
    public ButtonClickListener(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // The view stops taking clicks at once, and a ViewEnableRunnable holding it is
                // posted for 1000 ms later on this thread's looper, so repeat taps in between
                // cannot call selectTab again.
                view.setClickable(false);
                new Handler().postDelayed(new ViewEnableRunnable(view, 1), 1000);
                MainActivity activity = (MainActivity) target;
                activity.selectTab(index, false);
                break;
            }
            default: {
                ViewClickTracker.track(view);
                HomeFragment fragment = (HomeFragment) target;
                Intent intent = new Intent(fragment.getActivity(), DiyQrCodeActivity.class);
                intent.putExtra("chooseNum", index);
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
