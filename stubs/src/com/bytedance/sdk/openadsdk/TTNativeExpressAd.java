// Stand-in for the Pangle (CSJ) ad SDK: a loaded express (banner) ad (the stand-in never loads one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();
}
