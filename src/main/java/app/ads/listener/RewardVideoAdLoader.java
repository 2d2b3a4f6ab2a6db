package app.ads.listener;

import android.util.SparseArray;

/** Loads a rewarded video; callback gets the load outcome. */
public final class RewardVideoAdLoader {
    public RewardVideoAd ad;
    public java.util.function.Function<SparseArray<Object>, Object> callback;

    /** Makes the ad for the loaded video once; later loads keep it and its callback. */
    public void prepareAd() {
        if (ad == null) {
            ad = new RewardVideoAd();
        }
    }
}
