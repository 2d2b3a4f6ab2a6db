// Stand-in for the GDT adapter of the Pangle mediation SDK (com.bytedance.msdk), which cannot be had here: the adapter's log.
package com.bytedance.msdk.adapter.gdt.base.utils;

import android.util.Log;

public class MediationApiLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
