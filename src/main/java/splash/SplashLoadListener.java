/*
 * Answers the ad SDK's load and render steps for the start screen. A load success is only logged,
 * and the ad is shown once it renders, with the screen's splashListener attached first. Both
 * failure paths log the code and message, keep the message in lastErrorText and call routeToNext.
 */
package splash;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** Splash ad load answers: a rendered ad is shown in the splash container, a failure moves on. */
public class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final WelcomeLogoActivity activity;

    public SplashLoadListener(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        Log.d(WelcomeLogoActivity.tag, "开屏广告加载成功");
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        fail(error);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        activity.splashAd = ad;
        // The show listener is set before showSplashView so the close event reaches the screen.
        ad.setSplashAdListener(activity.splashListener);
        ad.showSplashView(activity.splashContainer);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        fail(error);
    }

    private void fail(CSJAdError error) {
        Log.e(WelcomeLogoActivity.tag, "开屏广告失败: " + error.getCode() + " " + error.getMsg());
        WelcomeLogoActivity.lastErrorText = error.getMsg();
        WelcomeLogoActivity.routeToNext(activity);
    }
}
