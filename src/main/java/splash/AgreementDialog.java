package splash;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** The first-start agreement dialog; the user has to choose agree or disagree. */
public class AgreementDialog extends Dialog {
    public TextView contentView;

    public AgreementDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
