/*
 * Receives the ad SDK's load answers for AdHelper's requests. A full-screen ad is stored in
 * AdHelper.fullScreenVideoAd when it loads and is shown from there once cached, so the load answer
 * has to come before the cache answer. A banner's first ad view replaces whatever the container
 * held.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Ad load answers for AdHelper: kind 0 full-screen ad, 1 banner into container. */
public class AdLoadListener implements TTAdNative.FullScreenVideoAdListener, TTAdNative.NativeExpressAdListener {
    public final int kind;
    public final Activity activity;
    public final FrameLayout container;

    public AdLoadListener(int kind, Activity activity, FrameLayout container) {
        this.kind = kind;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("AdHelper", "广告" + kind + "未加载: " + code + " " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        AdHelper.fullScreenVideoAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        // Showing is skipped when no ad was stored or the screen is already closing, since showing
        // needs a live activity.
        if (AdHelper.fullScreenVideoAd != null && !activity.isFinishing()) {
            AdHelper.fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty list leaves the container as it was; otherwise only the first ad is shown.
        if (!ads.isEmpty()) {
            container.removeAllViews();
            container.addView(ads.get(0).getExpressAdView());
        }
    }
}
