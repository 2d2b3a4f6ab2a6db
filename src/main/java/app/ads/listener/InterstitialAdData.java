package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** One received interstitial as handed to the mediation; bridge gets its events. */
public final class InterstitialAdData {
    public UnifiedInterstitialAD interstitialAd;
    public java.util.function.Function<SparseArray<Object>, Object> bridge;
}
