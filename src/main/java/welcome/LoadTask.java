package welcome;

import ads.bridge.MultiCallbackAdapter;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** The advert-model request got no answer: tells the user on the start screen. */
public class LoadTask implements Runnable {
    public final MultiCallbackAdapter adapter;

    public LoadTask(MultiCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WelcomeLogoActivity) adapter.target).statusView.setText("网络连接失败，请检查网络后重新打开应用");
    }
}
