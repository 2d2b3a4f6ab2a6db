/*
 * Writes a try-again-later notice into the start screen's status view. The adapter's target must
 * be a WelcomeLogoActivity, or the cast fails.
 */
package welcome;

import ads.bridge.MultiCallbackAdapter;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** The advert-model request got an HTTP error. */
public class ReportTask implements Runnable {
    public final MultiCallbackAdapter adapter;

    public ReportTask(MultiCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WelcomeLogoActivity) adapter.target).statusView.setText("服务暂不可用，请稍后重试");
    }
}
