package common;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/** The ad SDK's start answer, only logged: WelcomeLogoActivity checks readiness itself. */
public class SdkStartCallback implements TTAdSdk.Callback {
    @Override
    public void success() {
        Log.d("GetKey", "广告SDK启动成功");
    }

    @Override
    public void fail(int code, String msg) {
        Log.e("GetKey", "广告SDK启动失败: " + code + " " + msg);
    }
}
