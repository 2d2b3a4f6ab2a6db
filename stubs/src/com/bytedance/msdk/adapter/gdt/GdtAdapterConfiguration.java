// Stand-in for the GDT adapter of the Pangle mediation SDK (com.bytedance.msdk), which cannot be had here: the GDT adapter's configuration. The init time is only logged.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;

public class GdtAdapterConfiguration {
    /** status 1 = started, 0 = failed; the times are wall-clock milliseconds. */
    public void notifyInitTime(int status, long startTime, long endTime) {
        MediationApiLog.i("TMe", "gdt init status = " + status + " cost = " + (endTime - startTime));
    }
}
