package app.ads.listener;

import android.util.SparseArray;

/** A loaded rewarded video; callback gets its show, click, reward and close events. */
public final class RewardVideoAd {
    public java.util.function.Function<SparseArray<Object>, Object> callback;
}
