package welcome;

import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** The config lacks an ad slot (or a valid mode): tells the user on the start screen. */
public class ShowErrorTask implements Runnable {
    public final WelcomeLogoActivity activity;

    public ShowErrorTask(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusView.setText("广告配置不完整，请稍后重试");
    }
}
