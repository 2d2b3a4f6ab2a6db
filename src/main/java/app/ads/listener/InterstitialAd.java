package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** A loaded interstitial; callback gets its show, click and close events. */
public final class InterstitialAd {
    public final UnifiedInterstitialAD interstitialAd;
    public java.util.function.Function<SparseArray<Object>, Object> callback;

    public InterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
