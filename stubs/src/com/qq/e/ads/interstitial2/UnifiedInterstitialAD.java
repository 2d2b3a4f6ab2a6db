// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: interstitial ad. It never loads, so it is never valid.
package com.qq.e.ads.interstitial2;

import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    public void destroy() {
    }

    public void sendWinNotification(int price) {
    }
}
