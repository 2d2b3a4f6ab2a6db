package app.ads.listener;

import android.util.SparseArray;

/** A rewarded ad; bridge gets the reward. */
public final class RewardAdLoader {
    public java.util.function.Function<SparseArray<Object>, Object> bridge;
}
