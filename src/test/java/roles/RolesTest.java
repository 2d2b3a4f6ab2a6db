/*
 * Calls the multi-role classes MultiCallbackAdapter, AdListenerAdapter and DispatchTask with an
 * int kind and a target, then checks each role's effect. The roles covered are answering HTTP auth
 * challenges, reading bytes from a buffer, building an SqliteEventStore and deleting old events,
 * forwarding an interstitial receive, opening a screen for a barcode query result, and handing a
 * provider to a DeferredProvider. Process-wide state is undone: the default java.net.Authenticator
 * is reset after every test, and the event store's schema manager is closed at the end of its
 * test.
 */
package roles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.scan.GoodsActivity;
import com.example.ssmfrwm.scan.ShowResultActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.PasswordAuthentication;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import ads.bridge.MultiCallbackAdapter;
import app.ads.listener.AdListenerAdapter;
import app.ads.listener.InterstitialAdData;
import app.ads.listener.InterstitialAdLoader;
import app.handlers.BarcodeQueryTask;
import app.task.DispatchTask;
import header.EndOfStreamException;
import inject.DeferredProvider;
import okhttp3.Credentials;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import provider.InstanceProvider;
import provider.ValueProvider;
import store.SchemaManager;
import store.SqliteEventStore;

/** The callback roles of the multi-role adapter classes, each called with the target its kind expects. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @After
    public void clearAuthenticator() {
        // The default Authenticator is JVM-wide, so it is cleared to keep one test's credentials
        // from reaching another.
        java.net.Authenticator.setDefault(null);
    }

    private static Response challenge(String scheme) {
        // Builds a 401 response for /app/feedback whose WWW-Authenticate header names the given
        // scheme with realm "app".
        Request request = new Request.Builder().url("http://127.0.0.1:8080/app/feedback").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401)
                .message("Unauthorized").header("WWW-Authenticate", scheme + " realm=\"app\"").build();
    }

    @Test
    public void authenticatorAnswersBasicChallengeOnlyWithCredentials() throws Exception {
        // Kind 0 acts as an OkHttp authenticator; a null route is passed.
        MultiCallbackAdapter authenticator = new MultiCallbackAdapter(0);
        java.net.Authenticator.setDefault(new java.net.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // It answers only the prompt "app", so receiving credentials shows the challenge
                // realm was passed on as the prompt.
                return "app".equals(getRequestingPrompt())
                        ? new PasswordAuthentication("user", "pw".toCharArray()) : null;
            }
        });
        Request retry = authenticator.authenticate(null, challenge("Basic"));
        // The retry carries the Basic encoding of user:pw in its Authorization header and keeps
        // the original path.
        assertEquals(Credentials.basic("user", "pw"), retry.header("Authorization"));
        assertEquals("/app/feedback", retry.url().encodedPath());
        // Only Basic challenges are answered.
        assertNull(authenticator.authenticate(null, challenge("Digest")));

        java.net.Authenticator.setDefault(null);
        // With no default Authenticator, authenticate gives up and returns null.
        assertNull(authenticator.authenticate(null, challenge("Basic")));
    }

    @Test
    public void byteReaderReadsBigEndianClampsSkipAndSignalsEnd() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{0x12, 0x34, (byte) 0xFF, 1, 2});
        AdListenerAdapter reader = new AdListenerAdapter(buffer);
        // Big-endian order: 0x12 << 8 | 0x34 = 0x1234.
        assertEquals(0x1234, reader.readUnsignedShort());
        // 0xFF is read unsigned as 255, not -1.
        assertEquals(255, reader.readUnsignedByte());
        // Only 2 bytes remain, so a skip of 50 is clamped to 2 and the position moves to the end
        // at 5.
        assertEquals(2, reader.skip(50));
        assertEquals(5, buffer.position());
        // Skipping at the end returns 0 without throwing, while a read at the end throws
        // EndOfStreamException.
        assertEquals(0, reader.skip(1));
        try {
            reader.readUnsignedByte();
            fail("end of data must throw");
        } catch (EndOfStreamException expected) {
        }
    }

    /**
     * Rows are inserted straight into the events table, so the test can choose each timestamp.
     */
    private static void insertEvent(SQLiteDatabase db, long timestampMs) {
        ContentValues values = new ContentValues();
        values.put("timestamp_ms", timestampMs);
        values.put("uptime_ms", 0L);
        db.insert("events", null, values);
    }

    @Test
    public void eventStoreCleanUpDeletesOnlyEventsOlderThanCutOff() {
        Context context = RuntimeEnvironment.getApplication();
        InstanceProvider schema = () -> new SchemaManager(context);
        // Kind 12 turns the schema provider into an SqliteEventStore.
        SqliteEventStore store = (SqliteEventStore) new AdListenerAdapter(12, schema).get();
        SQLiteDatabase db = store.getDatabase();
        long now = System.currentTimeMillis();
        long maxAge = store.config.maxAge;
        // Worked example, with the cutoff at now - maxAge: two rows are 1 and 2 minutes older than
        // the cutoff, one is 1 minute newer, and one is from now. Cleanup should delete 2 and keep
        // 2, and the oldest kept row should be now - maxAge + 60000.
        insertEvent(db, now - maxAge - 60_000);
        insertEvent(db, now - maxAge - 120_000);
        insertEvent(db, now - maxAge + 60_000);
        insertEvent(db, now);

        // Kind 13 runs the cleanup and returns how many rows it deleted.
        assertEquals(2, new AdListenerAdapter(13, store).execute());
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*), MIN(timestamp_ms) FROM events", null)) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
            assertEquals(now - maxAge + 60_000, cursor.getLong(1));
        }
        // A second run finds nothing older than the cutoff and deletes 0.
        assertEquals(0, new AdListenerAdapter(13, store).execute());
        store.schemaManager.close();
    }

    @Test
    public void interstitialReceiveIsForwardedWithCode60008AndItsData() {
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.interstitialAd = new UnifiedInterstitialAD();
        List<SparseArray<Object>> sent = new ArrayList<>();
        // The bridge is replaced by a lambda that records every SparseArray it is sent.
        loader.bridge = data -> {
            sent.add(data);
            return null;
        };
        // Kind 27 makes a listener that forwards receive events to the loader.
        MultiCallbackAdapter listener = new MultiCallbackAdapter(27, loader);
        listener.onADReceive();
        listener.onADReceive();

        assertEquals(2, sent.size());
        assertEquals(60008, sent.get(0).get(-99999987));
        assertNull(sent.get(0).get(-99999985));
        // The data sent must wrap the loader's own interstitialAd instance.
        InterstitialAdData data = (InterstitialAdData) sent.get(0).get(50005);
        assertSame(loader.interstitialAd, data.interstitialAd);
        // The data is made once and sent again on a later receive.
        assertSame(data, sent.get(1).get(50005));
    }

    @Test
    public void foundProductOpensGoodsActivityWithItsEightFields() throws Exception {
        // The activity is built without setup, which is enough for its shadow to record started
        // activities.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        MultiCallbackAdapter target = new MultiCallbackAdapter(10, new BarcodeQueryTask(activity, "code"));
        String[] keys = {"goods_name", "brand", "company", "image", "price", "origin_country",
                "shelf_life", "certificate_license"};
        JSONObject json = new JSONObject();
        for (String key : keys) {
            // Each value comes from its key, so the extra array can be checked in key order.
            json.put(key, key + "值");
        }
        // Kind 4 delivers the JSON to the target synchronously on this thread.
        new DispatchTask(4, target, json).run();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
        String[] expected = new String[8];
        for (int i = 0; i < 8; i++) {
            expected[i] = keys[i] + "值";
        }
        // The eight values appear in the goodsMsg extra in the same order as the keys.
        assertArrayEquals(expected, intent.getStringArrayExtra("goodsMsg"));

        // A missing field opens the not-found result.
        json.remove("brand");
        new DispatchTask(4, target, json).run();
        assertEquals(ShowResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deferredProviderTakesOneProvideAndRefusesASecond() {
        List<ValueProvider> handled = new ArrayList<>();
        // handled::add is the handler waiting for the provider.
        DeferredProvider deferred = new DeferredProvider(handled::add);
        ValueProvider first = new ValueProvider() {
        };
        // Kind 3 calls provide with first on the deferred provider.
        new DispatchTask(3, first, deferred).run();
        assertSame(first, deferred.delegate);
        // The waiting handler is cleared once it has been given the provider.
        assertNull(deferred.pendingHandler);
        // The waiting handler is given the provider; with none waiting, provide still works.
        assertEquals(List.of(first), handled);
        new DispatchTask(3, first, new DeferredProvider(null)).run();

        try {
            // A second provide throws IllegalStateException and leaves the first delegate in
            // place.
            new DispatchTask(3, new ValueProvider() {
            }, deferred).run();
            fail("a second provide must throw");
        } catch (IllegalStateException expected) {
            assertEquals("provide() can be called only once.", expected.getMessage());
        }
        assertSame(first, deferred.delegate);
    }
}
