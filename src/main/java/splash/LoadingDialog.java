/*
 * get looks up the context in a weak-keyed map. It builds a non-cancelable dialog holding a single
 * ProgressBar only when none is stored, so repeated calls return the same Dialog.
 */
package splash;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

/** One loading dialog per screen, made on first use. */
public final class LoadingDialog {
    public static final WeakHashMap<Context, Dialog> dialogs = new WeakHashMap<>();

    public static Dialog get(Context context) {
        Dialog dialog = dialogs.get(context);
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialogs.put(context, dialog);
        }
        return dialog;
    }
}
