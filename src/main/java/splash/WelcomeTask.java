package splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/**
 * Start-screen steps: kind 0 the 10 s ad SDK timeout, 1 the 500 ms readiness recheck, 4 the
 * startup thread's body (device report, then the config requests), 5 starts that thread.
 */
public class WelcomeTask implements Runnable {
    public final WelcomeLogoActivity activity;
    public final int kind;

    public WelcomeTask(WelcomeLogoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The SDK never got ready: stop rechecking and go on without the splash ad.
                activity.timeoutHandler.removeCallbacksAndMessages(null);
                activity.goToMain();
                break;
            case 1:
                if (TTAdSdk.isSdkReady()) {
                    activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
                    activity.loadSplashAd();
                } else {
                    activity.timeoutHandler.postDelayed(this, 500);
                }
                break;
            case 4:
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                activity.vpnFlag = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
                // The store the app was installed from goes with the advert-model request.
                String installer = activity.getPackageManager().getInstallerPackageName(WelcomeLogoActivity.packageName);
                activity.reportDevice("installSource", installer == null ? "" : installer);
                break;
            case 5:
                activity.initThread.start();
                break;
        }
    }
}
