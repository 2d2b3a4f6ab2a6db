package app.ads.listener;

import android.util.SparseArray;

/** A native video ad; callback gets its video events. */
public final class NativeMediaAd {
    public java.util.function.Function<SparseArray<Object>, Object> callback;

    /** Sends the click on the video (60004). */
    public void handleVideoClick() {
        if (callback != null) {
            SparseArray<Object> data = new SparseArray<>();
            util.CallbackHelper.putEvent(60004, data, -99999987, -99999985, Void.class);
            callback.apply(data);
        }
    }
}
