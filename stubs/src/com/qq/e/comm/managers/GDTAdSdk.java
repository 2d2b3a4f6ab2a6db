// Stand-in for the Tencent GDT (YLH) ad SDK, which cannot be had here: SDK entry. Start always succeeds; no app ever waits for install, so no dialog is shown.
package com.qq.e.comm.managers;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    private static final IGDTAdManager MANAGER = listener -> 0;

    public static IGDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
