// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: one native ad's data.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
