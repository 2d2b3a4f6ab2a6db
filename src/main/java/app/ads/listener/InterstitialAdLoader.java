package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Loads an interstitial. bridge / adData serve the banner-style path, callback / ad the
 * video-style path; both get the load outcome first.
 */
public final class InterstitialAdLoader {
    public UnifiedInterstitialAD interstitialAd;
    public InterstitialAdData adData;
    public InterstitialAd ad;
    public java.util.function.Function<SparseArray<Object>, Object> bridge;
    public java.util.function.Function<SparseArray<Object>, Object> callback;

    /** Makes the ad for the loaded interstitial once; later loads keep it and its callback. */
    public void prepareAd() {
        if (ad == null) {
            ad = new InterstitialAd(interstitialAd);
        }
    }
}
