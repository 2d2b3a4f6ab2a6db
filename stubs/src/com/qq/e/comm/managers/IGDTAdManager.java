// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: SDK manager.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public interface IGDTAdManager {
    /** Returns how many apps wait to be opened or installed; 0 means no dialog is shown. */
    int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener);
}
