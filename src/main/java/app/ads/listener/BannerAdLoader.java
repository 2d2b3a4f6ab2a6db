package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/** Loads a banner; bridge gets the load outcome, adData the banner's own events. */
public final class BannerAdLoader {
    public UnifiedBannerView bannerView;
    public BannerAdData adData;
    public java.util.function.Function<SparseArray<Object>, Object> bridge;

    /** Sends the failure (60001, the error under 50006) when a bridge is attached. */
    public static void notifyLoadFailed(BannerAdLoader loader, AdError adError) {
        if (loader.bridge != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60001);
            data.put(-99999985, null);
            data.put(50006, new AdErrorInfo(adError));
            loader.bridge.apply(data);
        }
    }
}
