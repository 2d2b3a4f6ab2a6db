/*
 * Runnable whose mode picks one action on a MainActivity. Modes 0 and 2 replace whatever is in
 * fragment_container with a new HomeFragment or MineFragment, while mode 1 and any other mode show
 * an interstitial ad through AdHelper.
 */
package app.handlers;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.R;
import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.mine.MineFragment;

import ads.AdHelper;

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
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new HomeFragment())
                        .commit();
                break;
            }
            case 1: {
                AdHelper.showInterstitial(activity);
                break;
            }
            case 2: {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, new MineFragment())
                        .commit();
                break;
            }
            default: {
                AdHelper.showInterstitial(activity);
                break;
            }
        }
    }
}
