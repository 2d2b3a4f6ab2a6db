package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** The ad slots from the advert-model config (types 3, 1 and 10) and the ads shown with them. */
public class AdHelper {
    public static String splashSlotId = "";
    public static String nativeSlotId = "";
    public static String interstitialSlotId = "";
    // The last full-screen ad loaded; screens free it when they are destroyed.
    public static TTFullScreenVideoAd fullScreenVideoAd;

    /** Loads a full-screen ad of the interstitial slot and shows it once cached. */
    public static void loadFullScreenAd(Activity activity) {
        AdSlot slot = new AdSlot.Builder().setCodeId(interstitialSlotId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new AdLoadListener(0, activity, null));
    }

    /** Loads a banner of the banner slot into container. */
    public static void showBanner(Context context, Activity activity, FrameLayout container) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        AdSlot slot = new AdSlot.Builder().setCodeId(nativeSlotId).setImageAcceptedSize(width, width * 3 / 20).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new AdLoadListener(1, activity, container));
    }

    /** The interstitial is the full-screen ad of the interstitial slot, loaded and shown the same way. */
    public static void showInterstitial(Activity activity) {
        loadFullScreenAd(activity);
    }
}
