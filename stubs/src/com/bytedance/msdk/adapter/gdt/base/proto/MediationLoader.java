// Stand-in for the GDT adapter of the Pangle mediation SDK (com.bytedance.msdk), which cannot be had here: the mediation side of a load. It bids neither way, and the outcome is only logged.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;

import java.util.function.Function;

public class MediationLoader {
    public boolean isClientBidding() {
        return false;
    }

    public boolean isMultiBidding() {
        return false;
    }

    public void notifyAdSuccess(MediationBaseAdBridge bridge, Function<SparseArray<Object>, Object> gmAd) {
        MediationApiLog.i("TMe", "notifyAdSuccess cpm = " + bridge.getCpm());
    }

    public void notifyAdFailed(int code, String message) {
        MediationApiLog.i("TMe", "notifyAdFailed " + code + " " + message);
    }
}
