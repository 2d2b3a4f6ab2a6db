/*
 * A Dialog subclass that only passes its Context to Dialog; DiyQrCodeClickListener gives it the QR
 * image layout.
 */
package qrcode.click;

import android.app.Dialog;
import android.content.Context;

public final class QrPreviewDialog extends Dialog {
    public QrPreviewDialog(Context context) {
        super(context);
    }
}
