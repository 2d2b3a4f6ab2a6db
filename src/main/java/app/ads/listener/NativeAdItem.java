package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/** One loaded native ad; bridge gets its events once the mediation attaches one. */
public final class NativeAdItem {
    public NativeUnifiedADData adData;
    public boolean registered;
    public Runnable clickTask;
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
