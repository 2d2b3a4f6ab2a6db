/*
 * One listener class serves three controls, with the kind set at construction; the two-argument
 * constructor makes the kind-0 link listener. Agreeing saves isAgree in shared preferences and
 * posts WelcomeTask 5 on a new main-thread handler. Disagreeing finishes this activity and those
 * below it that share its affinity.
 */
package splash;

import android.os.Handler;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

import storage.PrefsHolder;

/** Clicks in the agreement dialog: kind 0 the body's two links, 1 agree, 2 disagree. */
public class AgreementClickListener implements View.OnClickListener {
    public final WelcomeLogoActivity activity;
    public final AgreementDialog dialog;
    public final int kind;

    public AgreementClickListener(AgreementDialog dialog, WelcomeLogoActivity activity) {
        this(activity, dialog, 0);
    }

    public AgreementClickListener(WelcomeLogoActivity activity, AgreementDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            // apply writes in the background, so the flag is in memory at once but may not yet be
            // on disk.
            PrefsHolder.prefs.edit().putBoolean("isAgree", true).apply();
            dialog.dismiss();
            // Goes on as a later start does, where isAgree is already set.
            activity.mainHandler = new Handler(Looper.getMainLooper());
            activity.mainHandler.post(new WelcomeTask(activity, 5));
        } else if (kind == 2) {
            dialog.dismiss();
            activity.finishAffinity();
        } else {
            // LinkMovementMethod selects the link that was touched; its href names the text to show.
            Spannable text = (Spannable) dialog.contentView.getText();
            // The selection start is -1 when no link was selected, and then no dialog opens.
            int at = Selection.getSelectionStart(text);
            URLSpan[] links = at < 0 ? new URLSpan[0] : text.getSpans(at, Selection.getSelectionEnd(text), URLSpan.class);
            if (links.length == 0) return;
            // Only an href of privacy_policy picks the privacy text; any other link shows the user
            // agreement.
            boolean privacy = "privacy_policy".equals(links[0].getURL());
            new AlertDialog.Builder(activity)
                    .setTitle(privacy ? "《隐私政策》" : "《用户协议》")
                    .setMessage(privacy ? R.string.privacy_policy : R.string.user_agreement)
                    .setPositiveButton("我知道了", null)
                    .show();
        }
    }
}
