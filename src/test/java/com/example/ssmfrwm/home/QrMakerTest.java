/*
 * Exercises DiyQrCodeActivity under Robolectric. For each content type the test fills in the
 * fields, clicks generate, and decodes the 180x180 bitmap shown in the dialog with zxing's
 * QRCodeReader. It then compares the decoded text with the string expected for that type. Invalid
 * input must show its toast message and open no dialog, which generate reports as null.
 */
package com.example.ssmfrwm.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ssmfrwm.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrMakerTest {

    private DiyQrCodeActivity open() {
        return Robolectric.buildActivity(DiyQrCodeActivity.class).setup().get();
    }

    private static void type(DiyQrCodeActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks generate and reads the shown QR back; null when no dialog opened. */
    private static String generate(DiyQrCodeActivity a) throws Exception {
        a.findViewById(R.id.diy_generate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog from an earlier call, but generate always closes its
        // dialog before returning. So a dialog that is not showing means this click opened none.
        if (d == null || !d.isShowing()) return null;
        Bitmap bmp = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        assertEquals(180, bmp.getWidth());
        int[] px = new int[180 * 180];
        // getPixels fills px row by row with one ARGB int per pixel, which is the layout
        // RGBLuminanceSource expects. The decode call throws if no QR code can be found.
        bmp.getPixels(px, 0, 180, 0, 0, 180, 180);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(180, 180, px)))).getText();
        d.findViewById(R.id.btnClose).performClick();
        assertFalse(d.isShowing());
        return text;
    }

    @Test
    public void eachTypeMakesAQrCodeOfItsContent() throws Exception {
        DiyQrCodeActivity a = open();
        type(a, R.id.diy_text_input, "你好 QR");
        assertEquals("你好 QR", generate(a));

        a.findViewById(R.id.type_option_url).performClick();
        type(a, R.id.diy_url_input, "https://example.com/a?b=1");
        assertEquals("https://example.com/a?b=1", generate(a));

        a.findViewById(R.id.type_option_contact).performClick();
        type(a, R.id.contact_name_input, "张三");
        type(a, R.id.contact_phone_input, "13800138000");
        type(a, R.id.contact_email_input, "13900139000");
        // The field named contact_email_input supplies the P2 part, which is the second phone
        // number.
        assertEquals("C:张三;P1:13800138000;P2:13900139000;", generate(a));

        a.findViewById(R.id.type_option_wifi).performClick();
        type(a, R.id.wifi_ssid_input, "Home");
        type(a, R.id.wifi_password_input, "secret123");
        assertEquals("WIFI:T:WPA;P:secret123;S:Home;H:false;Q:true;", generate(a));
        type(a, R.id.wifi_ssid_input, "My;Net");
        type(a, R.id.wifi_password_input, "p:a,b\\\"");
        // The characters ; : , \ and " each get a backslash in front. For example, the password
        // p:a,b\" becomes p\:a\,b\\\" and the SSID My;Net becomes My\;Net.
        assertEquals("WIFI:T:WPA;P:p\\:a\\,b\\\\\\\";S:My\\;Net;H:false;Q:true;", generate(a));
    }

    @Test
    public void invalidInputShowsItsMessageAndNoCode() throws Exception {
        DiyQrCodeActivity a = open();
        assertNull(generate(a));
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.type_option_contact).performClick();
        type(a, R.id.contact_name_input, "张三");
        type(a, R.id.contact_phone_input, "13800138000");
        // 12345 fails the second phone number's format check, so the toast names the second phone
        // number rather than an email.
        type(a, R.id.contact_email_input, "12345");
        assertNull(generate(a));
        assertEquals("联系电话2格式错误", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.type_option_wifi).performClick();
        type(a, R.id.wifi_ssid_input, "Home");
        assertNull(generate(a));
        assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());

        // The type-switch control finishes the activity.
        a.findViewById(R.id.diy_type_switch).performClick();
        assertTrue(a.isFinishing());
    }
}
