// Stand-in for the Pangle (CSJ) ad SDK: mediation, preloading does nothing, as no ad is ever served.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public class IMediationManager {
    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
    }
}
