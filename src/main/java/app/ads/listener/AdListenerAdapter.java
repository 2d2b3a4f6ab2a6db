/*
 * One class that fills many unrelated roles: ad SDK listener for interstitial, reward-video and
 * native media ads, a Glide asset loader factory and fade animator, a big-endian byte reader, a
 * cache provider, a pooled-entry recycler, an event-store factory and a cleanup task over that
 * store. Each instance keeps a `kind` and an untyped `target`, and every method casts `target` to
 * the one type it needs, so the caller must build the instance with a target that matches the
 * methods it will call. Ad events reach the ad's callback as a `SparseArray` that holds an event
 * code under key -99999987, with payloads such as the ad or an error under other keys.
 */
package app.ads.listener;

import logging.AdLogger;

import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Map;

public final class AdListenerAdapter implements UnifiedInterstitialADListener, NativeADMediaListener, NativeExpressMediaListener, RewardVideoADListener, com.bumptech.glide.load.model.ModelLoaderFactory<Uri, InputStream>, com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory<InputStream>, header.ByteReader, sync.CriticalSection, factory.InstanceFactory, fragment.FragmentListener, cache.CacheProvider, com.bumptech.glide.request.transition.ViewPropertyTransition.Animator {
    /**
     * Only `onVideoCached` (0 against any other value) and `toString` (4, 10) branch on this
     * value; the `ByteBuffer` constructor fixes it at 6.
     */
    public final int kind;
    /**
     * Untyped on purpose: each role casts it to its own type, so a target of the wrong type ends
     * in a ClassCastException at the first call.
     */
    public Object target;

    public AdListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 leaves `target` null, which lets `obtainCache` fill it lazily later; every other
     * kind starts with an empty `ArrayDeque` that `release` appends to.
     */
    public AdListenerAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                return;
            default: {
                this.target = new ArrayDeque<>(0);
                return;
            }
        }
    }

    @Override
    public void onVideoStart() {
        AdLogger.log("onVideoStart");
        // Media-ad events are dropped when no callback is set; `putEvent` receives the event code
        // along with the same two key slots that the load callbacks fill by hand.
        NativeMediaAd mediaAd = (NativeMediaAd) this.target;
        if (mediaAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60018, sparseArray, -99999987, -99999985, Void.class);
            mediaAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADClick() {
        AdLogger.log("adn onADClick");
        // The loader's `ad` can still be null when this fires, and in that case the click is
        // dropped rather than throwing.
        RewardVideoAd rewardAd = ((RewardVideoAdLoader) this.target).ad;
        if (rewardAd != null && rewardAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60004, sparseArray, -99999987, -99999985, Void.class);
            rewardAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADClicked() {
        AdLogger.log("onADClicked");
        // Same shape as the reward-video click, but it reads the interstitial loader, so an
        // instance serves only one of the two ad types.
        InterstitialAd interstitialAd = ((InterstitialAdLoader) this.target).ad;
        if (interstitialAd != null && interstitialAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60004, sparseArray, -99999987, -99999985, Void.class);
            interstitialAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADClose() {
        AdLogger.log("adn onADClose");
        RewardVideoAd rewardAd = ((RewardVideoAdLoader) this.target).ad;
        if (rewardAd != null && rewardAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60006, sparseArray, -99999987, -99999985, Void.class);
            rewardAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADClosed() {
        AdLogger.log("onADClose");
        InterstitialAd interstitialAd = ((InterstitialAdLoader) this.target).ad;
        if (interstitialAd != null && interstitialAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60006, sparseArray, -99999987, -99999985, Void.class);
            interstitialAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADExposure() {
        AdLogger.log("onADExposure");
        InterstitialAd interstitialAd = ((InterstitialAdLoader) this.target).ad;
        if (interstitialAd != null && interstitialAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60009, sparseArray, -99999987, -99999985, Void.class);
            interstitialAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADLoad() {
        AdLogger.log("adn onADLoad");
        // With no loader callback, `prepareAd` is skipped entirely.
        RewardVideoAdLoader rewardLoader = (RewardVideoAdLoader) this.target;
        if (rewardLoader.callback != null) {
            // `prepareAd` runs before `rewardLoader.ad` is read into key 50005, so the listener
            // receives the ad as it stands after that call.
            rewardLoader.prepareAd();
            SparseArray sparseArray = new SparseArray();
            // Load and load-error events leave slot -99999985 null, while the video-error events
            // further down put `Void.class` there.
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, rewardLoader.ad);
            rewardLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADReceive() {
        AdLogger.log("adn onADReceive");
        InterstitialAdLoader interstitialLoader = (InterstitialAdLoader) this.target;
        if (interstitialLoader.callback != null) {
            // Same load path as `onADLoad`, but it sends event 60008 for an interstitial.
            interstitialLoader.prepareAd();
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60008);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, interstitialLoader.ad);
            interstitialLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public void onADShow() {
        AdLogger.log("adn onADShow");
        RewardVideoAd rewardAd = ((RewardVideoAdLoader) this.target).ad;
        if (rewardAd != null && rewardAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60002, sparseArray, -99999987, -99999985, Void.class);
            rewardAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onError(AdError adError) {
        AdLogger.log("adnOnError adError = " + adError);
        // The failure path calls no `prepareAd`; it wraps the SDK error in `AdErrorInfo` under key
        // 50006, with event code 60001.
        RewardVideoAdLoader rewardLoader = (RewardVideoAdLoader) this.target;
        if (rewardLoader.callback != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new AdErrorInfo(adError));
            rewardLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLogger.log("adnOnError adError = " + adError);
        // Mirrors `onError` for an interstitial that got no ad, and it sends the same event code
        // 60001.
        InterstitialAdLoader interstitialLoader = (InterstitialAdLoader) this.target;
        if (interstitialLoader.callback != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new AdErrorInfo(adError));
            interstitialLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onReward(Map map) {
        // The reward map travels unchanged under key 50010, next to event 60007.
        android.util.Log.v("TTAD", "adn onReward map = " + map);
        RewardVideoAd rewardAd = ((RewardVideoAdLoader) this.target).ad;
        if (rewardAd != null && rewardAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60007, sparseArray, -99999987, -99999985, Void.class);
            sparseArray.put(50010, map);
            rewardAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoClicked() {
        AdLogger.log("onVideoCompleted");
        ((NativeMediaAd) this.target).handleVideoClick();
    }

    @Override
    public void onVideoCompleted() {
        AdLogger.log("onVideoCompleted");
        NativeMediaAd mediaAd = (NativeMediaAd) this.target;
        if (mediaAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
            mediaAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoLoaded(int duration) {
    }

    @Override
    public void onVideoResume() {
        AdLogger.log("onVideoResume");
        NativeMediaAd mediaAd = (NativeMediaAd) this.target;
        if (mediaAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60020, sparseArray, -99999987, -99999985, Void.class);
            mediaAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        AdLogger.log("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
        // The target is an express ad here, unlike the no-argument `onVideoError`, which expects a
        // `NativeMediaAd`.
        NativeExpressAd expressAd = (NativeExpressAd) this.target;
        if (expressAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            // Error events put `Void.class` in slot -99999985 and the wrapped error under 50006.
            sparseArray.put(-99999987, 60010);
            sparseArray.put(-99999985, Void.class);
            sparseArray.put(50006, new AdErrorInfo(adError));
            expressAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        AdLogger.log("onVideoComplete nativeExpressADView = " + nativeExpressADView);
        // Sends event 60005, the same code as the media-ad and reward-video completion handlers.
        NativeExpressAd expressAd = (NativeExpressAd) this.target;
        if (expressAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
            expressAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoCached() {
        // Kind 0 treats the target as an interstitial loader and any other kind as a reward-video
        // loader; both prepare the ad first, then send 60003 with the ad under 50005.
        switch (this.kind) {
            case 0: {
                AdLogger.log("adn onVideoCached");
                InterstitialAdLoader interstitialLoader = (InterstitialAdLoader) this.target;
                if (interstitialLoader.callback != null) {
                    interstitialLoader.prepareAd();
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, 60003);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, interstitialLoader.ad);
                    interstitialLoader.callback.apply(sparseArray);
                }
                return;
            }
            default: {
                AdLogger.log("adn onVideoCached");
                RewardVideoAdLoader rewardLoader = (RewardVideoAdLoader) this.target;
                if (rewardLoader.callback != null) {
                    rewardLoader.prepareAd();
                    SparseArray sparseArray = new SparseArray();
                    sparseArray.put(-99999987, 60003);
                    sparseArray.put(-99999985, null);
                    sparseArray.put(50005, rewardLoader.ad);
                    rewardLoader.callback.apply(sparseArray);
                }
                return;
            }
        }
    }

    @Override
    public void onVideoComplete() {
        AdLogger.log("adn onVideoComplete");
        // Reward-video completion uses the same guarded dispatch as the other reward events, so it
        // does nothing while the ad or its callback is null.
        RewardVideoAd rewardAd = ((RewardVideoAdLoader) this.target).ad;
        if (rewardAd != null && rewardAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60005, sparseArray, -99999987, -99999985, Void.class);
            rewardAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        AdLogger.log("onVideoError adError = " + adError);
        NativeMediaAd mediaAd = (NativeMediaAd) this.target;
        if (mediaAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60010);
            sparseArray.put(-99999985, Void.class);
            sparseArray.put(50006, new AdErrorInfo(adError));
            mediaAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoPause() {
        AdLogger.log("onVideoPause");
        NativeMediaAd mediaAd = (NativeMediaAd) this.target;
        if (mediaAd.callback != null) {
            SparseArray sparseArray = new SparseArray();
            util.CallbackHelper.putEvent(60019, sparseArray, -99999987, -99999985, Void.class);
            mediaAd.callback.apply(sparseArray);
        }
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoStop() {
    }

    /**
     * The buffer object is kept, not copied, so setting big-endian order changes the caller's
     * buffer too; the reads below build values high byte first in any case.
     */
    public AdListenerAdapter(ByteBuffer byteBuffer) {
        this.kind = 6;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public cache.Cache obtainCache(int key) {
        // Key 5 returns the shared empty cache and leaves `target` alone; any other key shares one
        // lazily created `DefaultCache`.
        if (key == 5) {
            return cache.EmptyCache.INSTANCE;
        }
        if (this.target == null) {
            this.target = new cache.DefaultCache();
        }
        return (cache.DefaultCache) this.target;
    }

    @Override
    public com.bumptech.glide.load.model.ModelLoader<Uri, InputStream> build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
        // Passing `this` as the fetcher factory sends each asset request through `buildFetcher`
        // below, which opens a stream fetcher for the path.
        return new com.bumptech.glide.load.model.AssetUriLoader<>((AssetManager) this.target, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, path);
    }

    /** Kind 11: Glide's image transition, a short fade-in. */
    @Override
    public void animate(android.view.View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300L).start();
    }

    @Override
    public Object get() {
        // Each call builds a fresh store with new clocks and default config, and it asks the
        // wrapped provider for a schema manager every time.
        clock.WallClock wallClock = new clock.WallClock(12);
        timing.UptimeClock uptimeClock = new timing.UptimeClock(12);
        store.StoreConfig config = store.StoreConfig.DEFAULT;
        Object schemaManager = ((provider.InstanceProvider) this.target).get();
        return new store.SqliteEventStore(wallClock, uptimeClock, config, (store.SchemaManager) schemaManager);
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // The skip is clamped to the bytes left: with 3 remaining, `skip(10)` moves the position
        // by 3 and returns 3, so callers can tell a short skip apart.
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override
    public short readUnsignedByte() throws header.EndOfStreamException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Throws before reading, so an empty buffer keeps its position unchanged.
        if (byteBuffer.remaining() < 1) {
            throw new header.EndOfStreamException();
        }
        // Masking drops sign extension: the byte 0xF0 reads as -16, and `& 255` turns it into 240.
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public int readUnsignedShort() throws header.EndOfStreamException {
        // Java evaluates the left read first, so that byte becomes the high one: bytes 0x12, 0x34
        // give 0x1234 = 4660; with one byte left, that byte is consumed before the second read
        // throws.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Kind 4 treats the target as a string and builds the text from '<', that string
                // and '>'.
                return util.CallbackHelper.concat(new StringBuilder("<"), (String) this.target, '>');
            case 10:
                // Kind 10 appends the wrapped fragment entry to the default identity string.
                return super.toString() + "{fragment=" + ((fragment.FragmentEntry) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Locks on this instance; clearing `data` and `state` before queuing means the pooled entry
     * keeps no references while it waits in the deque.
     */
    public synchronized void release(pool.PooledEntry entry) {
        entry.data = null;
        entry.state = null;
        ((ArrayDeque) this.target).offer(entry);
    }

    @Override
    public Object execute() {
        store.SqliteEventStore eventStore = (store.SqliteEventStore) this.target;
        // The cutoff is the current time minus the maximum age: now 100000 with maxAge 30000 gives
        // 70000, so rows stamped 69999 or older go and a row at exactly 70000 stays.
        long cutoff = eventStore.clock.getTime() - eventStore.config.maxAge;
        SQLiteDatabase database = eventStore.getDatabase();
        // The delete runs in a transaction; if it throws, `setTransactionSuccessful` is never
        // reached and `endTransaction` in the finally block rolls it back.
        database.beginTransaction();
        int deleted;
        try {
            deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Returns the number of deleted rows, boxed as an Integer because the method returns
        // Object.
        return deleted;
    }
}
