package app.ads.listener;

import android.util.SparseArray;

/** A full-screen video ad; bridge gets its video events. */
public final class VideoAdLoader {
    public java.util.function.Function<SparseArray<Object>, Object> bridge;

    /** Sends the click (60004). */
    public void onClicked() {
        if (bridge != null) {
            SparseArray<Object> data = new SparseArray<>();
            util.CallbackHelper.putEvent(60004, data, -99999987, -99999985, Void.class);
            bridge.apply(data);
        }
    }
}
