/*
 * Handles clicks on GetResultActivity, and the action code chooses the behavior. Code 0 closes the
 * activity, and codes 1 and 2 open the gallery. Codes 3 and 4 take a photo once camera permission
 * is confirmed. Any other code copies the current text of resultText to the clipboard and may show
 * an interstitial ad. Every branch reports the click to ViewClickTracker first.
 */
package qrcode.click;

import permission.PermissionUtil;

import toast.ToastUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.ssmfrwm.home.GetResultActivity;
import com.example.ssmfrwm.manage.MyApplication;
import ads.AdHelper;
import tracker.ViewClickTracker;

public final class GetResultClickListener implements View.OnClickListener {


    /**
     * Codes 1 and 2 behave the same, and so do codes 3 and 4.
     */
    public final int action;
    public final GetResultActivity activity;

    public GetResultClickListener(GetResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ViewClickTracker.track(view);
                this.activity.finish();
                return;
            case 1:
                ViewClickTracker.track(view);
                GetResultActivity.openGallery(this.activity);
                return;
            case 2:
                ViewClickTracker.track(view);
                GetResultActivity.openGallery(this.activity);
                return;
            case 3:
                ViewClickTracker.track(view);
                // takePhoto runs only when checkCameraPermission returns true; otherwise this click
                // does nothing more.
                if (PermissionUtil.checkCameraPermission(this.activity, this.activity)) {
                    this.activity.takePhoto();
                    return;
                }
                return;
            case 4:
                ViewClickTracker.track(view);
                if (PermissionUtil.checkCameraPermission(this.activity, this.activity)) {
                    this.activity.takePhoto();
                    return;
                }
                return;
            default:
                ViewClickTracker.track(view);
                // A result other than PERMISSION_GRANTED requests the permission with request
                // code 1 and ends the click, so this click copies nothing.
                if (ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // Nothing here retries after the request, so the user has to click again to
                    // copy once the permission is granted.
                    ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    return;
                }
                String copiedText = this.activity.resultText.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is plain text labelled "Copied Text" and holds resultText as it reads
                // at the moment of the click.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", copiedText));
                // The ad is shown only while MyApplication.advertModel is 0; the toast appears
                // either way.
                if (MyApplication.advertModel == 0) {
                    AdHelper.showInterstitial(this.activity);
                }
                ToastUtil.show("\u5df2\u590d\u5236\u5230\u526a\u8d34\u677f");
                return;
        }
    }
}
