// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: base of its ads.
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    public boolean isValid() {
        return false;
    }
}
