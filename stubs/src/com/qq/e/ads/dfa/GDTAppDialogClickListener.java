// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: listener of the open-or-install app dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
