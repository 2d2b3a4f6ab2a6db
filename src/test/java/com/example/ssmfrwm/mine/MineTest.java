/*
 * Tests the settings tab of MainActivity, AboutActivity and FeedBackActivity under Robolectric.
 * MyApplication.advertModel is a static field shared by every test in the JVM, so it is saved in
 * @Before and put back in @After. The feedback tests build their activity through feedback(),
 * which clicks the grid's "+" cell and answers the chooser with the picked Uris. They then submit
 * to StubServer and poll for a toast. StubServer.received() is compared with a count taken first,
 * because entries from earlier tests stay in it. One test points the app.server system property at
 * a closed port and restores it afterwards.
 */
package com.example.ssmfrwm.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.R;
import com.example.ssmfrwm.StubServer;
import com.example.ssmfrwm.manage.MyApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Holds the advertModel value found before the test, so restore can put it back.
     */
    private int model;

    @Before
    public void noAds() {
        // Advert model 2: no ad SDK, so only the settings screens take part.
        model = MyApplication.advertModel;
        MyApplication.advertModel = 2;
    }

    @After
    public void restore() {
        MyApplication.advertModel = model;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsTabOpensAboutAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tab_setting).performClick();
        // Idling lets the fragment transaction started by the tab click commit before
        // findFragmentById looks for it.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MineFragment);

        main.findViewById(R.id.about).performClick();
        // The click only records the started intent; the test builds AboutActivity itself from
        // that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals(main.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    private static FeedBackActivity feedback(String text, Uri... picked) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        for (Uri uri : picked) {
            // The "+" cell follows the images and opens the gallery.
            activity.gridView.performItemClick(null, activity.images.size(), 0);
            // The click starts a chooser for a result, and the actual ACTION_PICK intent is
            // carried inside its EXTRA_INTENT.
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/*", pick.getType());
            // The result is delivered against the chooser intent, because that is the request that
            // was started.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        }
        activity.contentText.setText(text);
        return activity;
    }

    private static Uri image(String name) {
        // The same name always gives the same Uri, so repeating a name produces a duplicate pick.
        return Uri.parse("file:///sdcard/DCIM/" + name);
    }

    private static void waitForToast() throws Exception {
        // Waits up to 10 seconds for any toast. Unlike a failing wait, it just returns on timeout
        // and leaves the following assertEquals to report the problem.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void feedbackWithImageIsSentAndKept() throws Exception {
        StubServer.start();
        // The count is taken first because StubServer keeps entries sent by earlier tests.
        int before = StubServer.received().size();
        // A picture the grid can show here: ImageView decodes file Uris only on a phone.
        Uri uri = Uri.parse("android.resource://com.example.ssmfrwm/drawable/tab_bg");
        // available() on the resource stream is taken as the byte count that the server entry must
        // report as size.
        int bytes = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.tab_bg).available();
        // The same image picked twice is kept once.
        FeedBackActivity activity = feedback("扫码后无法打开网页", uri, uri);
        assertEquals(1, activity.images.size());

        activity.submitButton.performClick();
        waitForToast();
        assertEquals("反馈提交成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        // A successful send finishes the activity.
        assertTrue(activity.isFinishing());
        List<JSONObject> received = StubServer.received();
        assertEquals(before + 1, received.size());
        // The last entry received is this submission.
        JSONObject entry = received.get(received.size() - 1);
        assertEquals("/app/feedback", entry.getString("path"));
        assertEquals("扫码后无法打开网页", entry.getString("content"));
        assertEquals(MyApplication.deviceId, entry.getString("deviceId"));
        assertEquals(1, entry.getJSONArray("images").length());
        // The filename reported is the resource Uri's last path segment.
        assertEquals("tab_bg", entry.getJSONArray("images").getJSONObject(0).getString("filename"));
        assertEquals(bytes, entry.getJSONArray("images").getJSONObject(0).getInt("size"));
    }

    @Test
    public void galleryKeepsAtMostNineImages() {
        // Worked example: a.png is already picked, and the result brings a.png again plus p0 to
        // p9, 11 Uris in all. Dropping the duplicate leaves 11 distinct images, which are capped
        // at 9.
        FeedBackActivity activity = feedback("", image("a.png"));
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("", image("a.png"));
        for (int i = 0; i < 10; i++) clip.addItem(new ClipData.Item(image("p" + i + ".png")));
        result.setClipData(clip);
        // Position 1 is the "+" cell, since the single image takes position 0.
        activity.gridView.performItemClick(null, 1, 0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals(9, activity.images.size());
        // With 9 images the grid has no "+" cell.
        assertEquals(9, activity.adapter.getCount());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        StubServer.start();
        int before = StubServer.received().size();
        // Text made only of spaces is refused at once, so the toast is checked without waiting.
        FeedBackActivity activity = feedback("   ");
        activity.submitButton.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.submitButton.isEnabled());
        // The sleep and idle give any send time to reach the server, so an unchanged count really
        // means nothing was sent.
        Thread.sleep(200);
        idle();
        assertEquals(before, StubServer.received().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownShowsFailure() throws Exception {
        String server = System.getProperty("app.server");
        // Port 1 on localhost is expected to refuse the connection. The previous value is kept so
        // that the finally block can restore it.
        System.setProperty("app.server", "http://127.0.0.1:1");
        FeedBackActivity activity = feedback("反馈");
        try {
            activity.submitButton.performClick();
            // The button is disabled straight after the click while the request is in flight.
            assertFalse(activity.submitButton.isEnabled());
            waitForToast();
        } finally {
            // System.setProperty rejects a null value, so the property is cleared when it was not
            // set before.
            if (server == null) System.clearProperty("app.server"); else System.setProperty("app.server", server);
        }
        assertEquals("反馈提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After a failure the button is enabled again and the activity stays open.
        assertTrue(activity.submitButton.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
