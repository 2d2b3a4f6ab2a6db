/*
 * Show and click events are only logged under the screen's tag. A close, whatever its closeType,
 * hands the activity to routeToNext, just as a failed load does.
 */
package splash;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** Events of a shown splash ad; closing it moves on. */
public class SplashShowListener implements CSJSplashAd.SplashAdListener {
    public final WelcomeLogoActivity activity;

    public SplashShowListener(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        Log.d(WelcomeLogoActivity.tag, "开屏广告展示");
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        Log.d(WelcomeLogoActivity.tag, "开屏广告点击");
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // Every closeType leads to the same next step.
        WelcomeLogoActivity.routeToNext(activity);
    }
}
