package handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.ssmfrwm.home.GetResultActivity;

/**
 * Handler callback; kind picks the screen. Kind 1 is GetResultActivity: message 1 shows the
 * loading overlay, message 0 hides it.
 */
public final class ResultCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        GetResultActivity activity = (GetResultActivity) target;
        if (msg.what == 1) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
        } else if (msg.what == 0) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        return true;
    }
}
