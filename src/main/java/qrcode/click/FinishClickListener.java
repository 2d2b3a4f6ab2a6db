/*
 * Closes a screen or a dialog on click. The action code decides which type target is cast to, so
 * the two constructor arguments must match or the cast throws ClassCastException. Action 0
 * dismisses a QrPreviewDialog, 1 to 4 each finish their own activity type, and any other value
 * finishes a WebActivity.
 */
package qrcode.click;

import android.view.View;

import com.example.ssmfrwm.mine.AboutActivity;
import com.example.ssmfrwm.scan.GoodsActivity;
import com.example.ssmfrwm.scan.PortraitCaptureActivity;
import com.example.ssmfrwm.scan.ShowResultActivity;
import com.example.ssmfrwm.scan.WebActivity;
import tracker.ViewClickTracker;

public final class FinishClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public FinishClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Actions 1, 2 and everything above 4 call ViewClickTracker before closing; actions 0, 3
        // and 4 do not.
        switch (this.action) {
            case 0:
                ((QrPreviewDialog) this.target).dismiss();
                return;

            case 1:
                ViewClickTracker.track(view);
                ((AboutActivity) this.target).finish();
                return;

            case 2:
                ViewClickTracker.track(view);
                ((GoodsActivity) this.target).finish();
                return;

            case 3:
                ((PortraitCaptureActivity) this.target).finish();
                return;

            case 4:
                ((ShowResultActivity) this.target).finish();
                return;

            default:
                ViewClickTracker.track(view);
                ((WebActivity) this.target).finish();
                return;
        }
    }
}
