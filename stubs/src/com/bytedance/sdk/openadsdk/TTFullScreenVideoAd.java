// Stand-in for the Pangle (CSJ) ad SDK: a loaded full-screen ad (the stand-in never loads one).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

public interface TTFullScreenVideoAd {
    MediationFullScreenManager getMediationManager();

    void showFullScreenVideoAd(Activity activity);
}
