package app.ads.listener;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;

/** One received banner as handed to the mediation; bridge gets its events. */
public final class BannerAdData {
    public UnifiedBannerView bannerView;
    public java.util.function.Function<SparseArray<Object>, Object> bridge;
}
