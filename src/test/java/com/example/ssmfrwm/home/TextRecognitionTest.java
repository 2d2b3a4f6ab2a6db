/*
 * Drives GetResultActivity end to end under Robolectric to check text recognition on real images.
 * Each test makes an input file, feeds it in as the activity result of the gallery or camera
 * request, then pumps the main looper until the recognised text or a toast shows up. drawText
 * makes the images, pick and the camera test answer the started request with a Uri, and idleUntil
 * polls with a one-minute limit because the result is not ready after a single idle. The tests
 * also check that the loading layout is shown while work runs and hidden again on success or
 * failure.
 */
package com.example.ssmfrwm.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.example.ssmfrwm.R;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextRecognitionTest {

    /** Black text on white, big enough for tesseract. */
    private static void drawText(String text, File out) throws Exception {
        // Set before any image is created so that AWT can draw with no display attached.
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(700, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        // TYPE_INT_RGB pixels start black, so the canvas is filled white first; otherwise the
        // black text would be invisible.
        g.fillRect(0, 0, 700, 150);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        // With a 48-point font, a baseline at y=95 keeps the glyphs inside the 150-pixel height,
        // and x=20 leaves a left margin.
        g.drawString(text, 20, 95);
        g.dispose();
        ImageIO.write(img, "png", out);
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            // Runs the tasks posted to the main looper before each check, so results posted back
            // from other work become visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Fails with "timed out" once 60 seconds have passed, instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private static GetResultActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        return Robolectric.buildActivity(GetResultActivity.class).setup().get();
    }

    /** Picks the file through the gallery button (request 1002). */
    private static void pick(GetResultActivity a, Uri uri) {
        a.findViewById(R.id.save_button).performClick();
        // The click only records the request; its intent is taken so the result can be matched to
        // it.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the work the result posted, so the caller can check the loading state straight
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryImageTextIsRecognisedShownAndCopied() throws Exception {
        GetResultActivity a = open();
        File png = File.createTempFile("text", ".png");
        drawText("HELLO WORLD 42", png);
        pick(a, Uri.fromFile(png));
        // The loading layout is already visible right after the pick, before any text has arrived.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        idleUntil(() -> a.resultText.length() > 0);
        assertEquals("HELLO WORLD 42", a.resultText.getText().toString());
        assertEquals(View.GONE, a.loadingLayout.getVisibility());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.button_to_tai).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the recognised text into the first item of the primary clip.
        assertEquals("HELLO WORLD 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void photoIsRecognised() throws Exception {
        GetResultActivity a = open();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registers a camera activity so that the capture intent resolves under Robolectric's
        // package manager.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // FileProvider caches its roots in a static map, but Robolectric gives each test a new
        // external storage directory: forget the roots of earlier tests. Robolectric also keeps
        // public directories apart from external storage, where a device has them.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The field is static, so it is read with a null receiver; setAccessible lets the test
        // reach it whatever its access level.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        a.findViewById(R.id.button_to_en).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The activity hands photoUri to the camera as the output location.
        assertEquals(a.photoUri, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        // The test plays the camera: it writes the picture into DCIM/Camera under photoUri's last
        // path segment, where the activity will read it.
        drawText("CAMERA 2024", new File(dir, a.photoUri.getLastPathSegment()));
        // The data intent is null because, with EXTRA_OUTPUT set, the photo is found through
        // photoUri and not in the result.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        idleUntil(() -> a.resultText.length() > 0);
        assertEquals("CAMERA 2024", a.resultText.getText().toString());
    }

    @Test
    public void unreadableImagesReportAnError() throws Exception {
        GetResultActivity a = open();
        File notImage = File.createTempFile("text", ".png");
        // The file has a .png name but holds plain text, so it exists yet cannot be decoded.
        Files.write(notImage.toPath(), "no picture here".getBytes());
        pick(a, Uri.fromFile(notImage));
        // String.valueOf turns a missing toast into "null", so startsWith does not throw before
        // any toast exists. A prefix match is used because the message may carry more after it.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文字识别失败"));
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        assertEquals("", a.resultText.getText().toString());

        // A file that does not exist gives a different toast. That toast is already there after
        // pick's idle, so no polling is needed.
        pick(a, Uri.fromFile(new File(notImage.getParent(), "missing.png")));
        assertEquals("图片加载失败，请重新拍照或上传", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }
}
