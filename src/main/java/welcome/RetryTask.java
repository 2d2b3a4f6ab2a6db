package welcome;

import ads.bridge.MultiCallbackAdapter;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** The server holds several configs for this version (code 400). */
public class RetryTask implements Runnable {
    public final MultiCallbackAdapter adapter;

    public RetryTask(MultiCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WelcomeLogoActivity) adapter.target).statusView.setText("应用配置重复，请稍后重试");
    }
}
