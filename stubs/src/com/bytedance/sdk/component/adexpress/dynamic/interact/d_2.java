// Stand-in for a log helper inside the Pangle ad SDK (com.bytedance.sdk.component), which cannot be had here.
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.util.Log;

public class d_2 {
    public static void v(String message, Object value) {
        Log.v("TTAD", message + value);
    }
}
