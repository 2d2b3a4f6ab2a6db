package app.handlers;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.R;
import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.mine.MineFragment;

import d0.AdHelper;

/**
 * Mode 0 shows HomeFragment, mode 2 shows MineFragment, and modes 1 and others call AdHelper.show.
 */
public final class FragmentSwitchTask implements Runnable
{
    public final int mode;
    public final MainActivity activity;
    public FragmentSwitchTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // replace builds a fresh fragment each time and adds nothing to the back stack.
                // commit throws IllegalStateException if the activity state is already saved.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_content, new HomeFragment())
                        .commit();
                break;
            }
            case 1: {
                AdHelper.show(activity);
                break;
            }
            case 2: {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_content, new MineFragment())
                        .commit();
                break;
            }
            default: {
                AdHelper.show(activity);
                break;
            }
        }
    }
}
