package app.handlers;

import toast.ToastUtil;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.example.ssmfrwm.MainActivity;

/**
 * Runs after the connection wait. It reports a timeout unless the device is on ssid, then
 * unregisters the receiver in either case.
 */
public final class WifiTimeoutTask implements Runnable
{
    public final MainActivity activity;
    public final WifiManager wifiManager;
    public final String ssid;
    public final WifiConnectReceiver receiver;

    public WifiTimeoutTask(MainActivity activity, WifiManager wifiManager, String ssid, WifiConnectReceiver receiver) {
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.ssid = ssid;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID returns the name in double quotes, so ssid is wrapped the same way before
        // comparing; a null name counts as another network.
        if (wifiInfo == null || !("\"" + ssid + "\"").equals(wifiInfo.getSSID())) {
            ToastUtil.show("连接超时");
        }
        // The receiver may already have removed itself after a successful connection.
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // 已注销，忽略
        }
    }

}
