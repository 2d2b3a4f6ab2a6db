package core;

import ads.bridge.MultiCallbackAdapter;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** Kind 18: the advert-model config arrived; the start screen says so while ads start. */
public class AdStatusTask implements Runnable {
    public final int kind;
    public final MultiCallbackAdapter adapter;

    public AdStatusTask(int kind, MultiCallbackAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((WelcomeLogoActivity) adapter.target).statusView.setText("配置已获取，正在启动…");
    }
}
