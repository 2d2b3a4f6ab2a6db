// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: banner view. It never holds an ad, so it has no price.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
