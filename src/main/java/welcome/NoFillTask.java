package welcome;

import ads.bridge.MultiCallbackAdapter;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** The server has no published release for this version (code 400). */
public class NoFillTask implements Runnable {
    public final MultiCallbackAdapter adapter;

    public NoFillTask(MultiCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WelcomeLogoActivity) adapter.target).statusView.setText("当前版本未发布，请安装最新版本");
    }
}
