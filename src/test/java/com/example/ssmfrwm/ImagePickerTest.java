/*
 * Robolectric tests of ImagePickerActivity, reached the way a user reaches it from MainActivity's
 * settings tab. The gallery test checks the multi-select pick chooser, a result that is cut down
 * to nine distinct images, and the toast shown once that limit is reached. The camera test checks
 * the FileProvider output URI, a result that returns no intent, and the confirm button with and
 * without images.
 */
package com.example.ssmfrwm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.example.ssmfrwm.manage.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * Each index gives its own media content URI, and equal indexes give equal URIs, so duplicates
     * can be built on purpose.
     */
    private static Uri img(int i) {
        return Uri.parse("content://media/external/images/media/" + i);
    }

    /** Opens the picker as a user does: the 上传图片 row on the settings tab of MainActivity. */
    private static ImagePickerActivity open() {
        // advertModel is static and shared by every test, so it is saved here and put back in
        // finally even if an assertion fails.
        int model = MyApplication.advertModel;
        MyApplication.advertModel = 2; // advert model 2: no ad SDK on the main screen
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.tab_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.upload).performClick();
            // The picker is built from the exact intent MainActivity started, so it gets any
            // extras that intent carries.
            Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ImagePickerActivity.class.getName(), next.getComponent().getClassName());
            return Robolectric.buildActivity(ImagePickerActivity.class, next).setup().get();
        } finally {
            MyApplication.advertModel = model;
        }
    }

    @Test
    public void galleryAddsDistinctImagesUpToNine() {
        ImagePickerActivity a = open();
        a.btnGallery.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // 1002 is the gallery request code. The chooser wraps the real pick intent under
        // EXTRA_INTENT.
        assertEquals(1002, started.requestCode);
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // The clip holds eleven items: img(1) twice, then 2 to 10, which makes ten distinct URIs.
        // The picker keeps the first nine distinct ones, so img(10) is left out.
        ClipData clip = ClipData.newRawUri("", img(1));
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}) clip.addItem(new ClipData.Item(img(i)));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(9, a.selectedUris.size());
        assertEquals(9, new HashSet<>(a.selectedUris).size());
        assertFalse(a.selectedUris.contains(img(10)));
        assertEquals(9, a.gridView.getAdapter().getCount());

        // With nine images already chosen, another gallery tap starts nothing and only shows the
        // limit toast.
        a.btnGallery.performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("最多只能选择 9 张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoIsAddedAndConfirmNeedsImages() throws Exception {
        ImagePickerActivity a = open();
        // Confirm with nothing selected only shows a prompt.
        a.btnConfirm.performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registering a camera activity gives the capture intent something to resolve to.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider caches its roots in a static map, but Robolectric gives each test a new
        // external storage directory: forget the roots of earlier tests.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        a.btnCamera.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // 1001 is the camera request code. The photo's output URI must use the app's FileProvider
        // authority.
        assertEquals(1001, started.requestCode);
        Uri photo = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.ssmfrwm.fileprovider", photo.getAuthority());

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, a.selectedUris.size());
        // A camera that wrote to the given output may return no intent.
        a.btnCamera.performClick();
        started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        // When there is no result intent, the output URI that was handed to the camera becomes the
        // second entry.
        assertEquals(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), a.selectedUris.get(1));
        a.btnConfirm.performClick();
        assertEquals("上传中...", ShadowToast.getTextOfLatestToast());
    }
}
