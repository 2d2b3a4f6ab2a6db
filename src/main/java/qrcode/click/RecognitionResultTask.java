/*
 * Posted to the main thread after the recognizer finishes. It hides the activity's loading overlay
 * and then either shows a toast with the error message or puts the recognised text on screen.
 */
package qrcode.click;

import android.view.View;
import android.widget.Toast;

import com.example.ssmfrwm.home.GetResultActivity;
import com.google.mlkit.vision.text.Text;

/**
 * Main-thread follow-up of a text recognition in GetResultActivity; kind 5 = failure (payload the
 * exception), kind 6 = result (payload the recognised Text).
 */
public final class RecognitionResultTask implements Runnable {
    public final int kind;
    public final GetResultActivity activity;
    public final Object payload;

    public RecognitionResultTask(int kind, GetResultActivity activity, Object payload) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity, "文字识别失败：" + ((Exception) payload).getMessage(), Toast.LENGTH_SHORT).show();
                return;
            // Any kind other than 5 is treated as a result, so payload must then be a Text. For
            // example, kind 6 with a Text whose text is "abc" shows "abc".
            default:
                activity.resultText.setText(((Text) payload).getText());
                activity.loadingLayout.setVisibility(View.GONE);
                return;
        }
    }
}
