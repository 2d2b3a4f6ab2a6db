/*
 * Handles clicks on the custom QR code screen, and the index given at construction picks what a
 * click does. Indices 0 to 3 switch the activity's selected type to 1 to 4, and index 4 closes the
 * activity. Any other index checks the inputs for activity.currentType, writes the QR content into
 * activity.pendingText, encodes it into a 180 × 180 bitmap and shows that in a QrPreviewDialog.
 * The listener reads and writes the activity's public fields directly, so the activity holds all
 * the state between clicks.
 */
package qrcode.click;

import util.QrCodeEncoder;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.home.DiyQrCodeActivity;
import tracker.ViewClickTracker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Hashtable;

public final class DiyQrCodeClickListener implements View.OnClickListener {


    /**
     * Chooses the branch in onClick and is fixed at construction, so each view needs its own
     * instance with its own index.
     */
    public final int index;
    public final DiyQrCodeActivity activity;

    public DiyQrCodeClickListener(DiyQrCodeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 3 only switch the activity's type, to the index plus one, and are not passed
        // to ViewClickTracker; case 4 and the default case are tracked.
        switch (index) {
            case 0:
                activity.selectType(1);
                return;

            case 1:
                activity.selectType(2);
                return;

            case 2:
                activity.selectType(3);
                return;

            case 3:
                activity.selectType(4);
                return;

            case 4:
                ViewClickTracker.track(v);
                activity.finish();
                return;

            // Every index from 5 up lands here. Only types 3 and 4 are checked before building
            // content; for types 1 and 2, empty input is caught later by the pendingText check.
            default:
                ViewClickTracker.track(v);
                if (activity.currentType != 3) {
                    if (activity.currentType == 4) {
                        String ssid = activity.wifiSsidInput.getText().toString();
                        String password = activity.wifiPasswordInput.getText().toString();

                        // Each failed check shows a toast and ends the click, so the name is
                        // checked before the password and at most one message appears.
                        if (ssid.isEmpty()) {
                            Toast.makeText(activity, "\u8bf7\u8f93\u5165WIFI\u540d\u79f0", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (password.isEmpty()) {
                            Toast.makeText(activity, "\u8bf7\u8f93\u5165WIFI\u5bc6\u7801", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else {

                    String contactName = activity.contactNameInput.getText().toString();
                    String contactEmail = activity.contactEmailInput.getText().toString();
                    String contactPhone = activity.contactPhoneInput.getText().toString();

                    // Holds the message from the first check that fails; null means all checks
                    // passed.
                    String message = null;
                    // The checks run in this order: name empty, email field empty, phone field
                    // empty, email field shorter than 11 characters, phone field shorter than 11.
                    // For example, name "Li", email field "12345678901" (11 characters) and phone
                    // "123" pass the first four checks and stop at the last.
                    if (contactName.isEmpty()) {
                        message = "\u8bf7\u8f93\u5165\u59d3\u540d";
                    } else {
                        if (!contactEmail.isEmpty()) {
                            if (contactPhone.isEmpty()) {
                                message = "\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd1";
                            } else {
                                if (contactEmail.length() < 11) {
                                    message = "\u8054\u7cfb\u7535\u8bdd2\u683c\u5f0f\u9519\u8bef";
                                } else if (contactPhone.length() < 11) {
                                    message = "\u8054\u7cfb\u7535\u8bdd1\u683c\u5f0f\u9519\u8bef";
                                }
                            }
                        } else {
                            message = "\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd2";
                        }
                    }

                    if (message != null) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Build the QR content for the selected type
                if (activity.currentType == 1) {
                    activity.pendingText = activity.textInput.getText().toString();
                } else if (activity.currentType == 2) {
                    activity.pendingText = activity.urlInput.getText().toString();
                } else if (activity.currentType == 3) {
                    String name = activity.contactNameInput.getText().toString();
                    String phone = activity.contactPhoneInput.getText().toString();
                    String email = activity.contactEmailInput.getText().toString();
                    // The fields are joined without escaping, so name "Li", phone "123" and email
                    // "a@b" give "C:Li;P1:123;P2:a@b;".
                    activity.pendingText = "C:" + name + ";P1:" + phone + ";P2:" + email + ";";
                } else if (activity.currentType == 4) {
                    String selectedSecurity = activity.encryptionSpinner.getSelectedItem().toString();
                    // The replacement puts a backslash before each matched character, so "a;b"
                    // becomes "a\;b".
                    String wifiPassword = activity.wifiPasswordInput.getText().toString().replaceAll("([\\\\;,:\"])", "\\\\$1");
                    String wifiSsid = activity.wifiSsidInput.getText().toString().replaceAll("([\\\\;,:\"])", "\\\\$1");

                    // Field order is T, P, S, then the fixed H:false and Q:true; the spinner's
                    // selected item text is used unchanged as the T value. A backslash goes before
                    // each \ ; , : and " in the password and the name.
                    activity.pendingText = "WIFI:T:" + selectedSecurity + ";P:" + wifiPassword + ";S:" + wifiSsid + ";H:false;Q:true;";
                }

                // Only types 1 and 2 can reach this with an empty string, because the type 3 and 4
                // formats always add fixed text.
                if (activity.pendingText.isEmpty()) {
                    Toast.makeText(activity, "\u8bf7\u5148\u8f93\u5165\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                } else {
                    // Show the generated QR code image in a dialog
                    QrPreviewDialog dialog = new QrPreviewDialog(activity);
                    dialog.setContentView(R.layout.dialog_qr_content);

                    // getWindow can return null, so the transparent background is set only when a
                    // window exists.
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    ImageView imageView = dialog.findViewById(R.id.qrImage);

                    String content = activity.pendingText;
                    // Stays null if content is empty; when encoding throws WriterException, a
                    // message is shown instead of the dialog.
                    Bitmap qrBitmap = null;
                    try {
                        if (!TextUtils.isEmpty(content)) {
                            // All three hints are passed as strings: UTF-8 text, error correction
                            // level Q and a margin of 1.
                            Hashtable hints = new Hashtable();
                            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                            hints.put(EncodeHintType.ERROR_CORRECTION, "Q");
                            hints.put(EncodeHintType.MARGIN, "1");
                            BitMatrix bitMatrix = QrCodeEncoder.encode(content, hints);
                            // 32400 is 180 × 180, one ARGB int for each pixel of the square image.
                            int[] pixels = new int[32400];
                            for (int y = 0; y < 180; y++) {
                                for (int x = 0; x < 180; x++) {
                                    // Pixels are stored row by row at y * 180 + x, so x = 5, y = 2
                                    // goes to index 365.
                                    if (bitMatrix.get(x, y)) {
                                        // Opaque black for set modules, opaque white for the rest.
                                        pixels[(y * 180) + x] = Color.BLACK;
                                    } else {
                                        pixels[(y * 180) + x] = Color.WHITE;
                                    }
                                }
                            }
                            qrBitmap = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
                            // The stride of 180 matches the row width used when the array was
                            // filled, so rows line up in the bitmap.
                            qrBitmap.setPixels(pixels, 0, 180, 0, 0, 180, 180);
                        }
                    } catch (WriterException e) {
                        Toast.makeText(activity, "内容过长，无法生成二维码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageView.setImageBitmap(qrBitmap);

                    // Action 0 makes the close button dismiss this dialog.
                    dialog.findViewById(R.id.btnClose).setOnClickListener(new FinishClickListener(0, dialog));
                    dialog.show();
                }
                return;
        }
    }
}
