// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: rendered native (express) ad view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
