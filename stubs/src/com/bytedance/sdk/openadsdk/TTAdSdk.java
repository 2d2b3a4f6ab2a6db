// Stand-in for the Pangle (CSJ) ad SDK: init and start always succeed; the SDK is ready after start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public class TTAdSdk {
    private static volatile boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
    }

    /** Marks the SDK ready and answers success on the main thread. */
    public static void start(Callback callback) {
        ready = true;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static IMediationManager getMediationManager() {
        return new IMediationManager();
    }
}
