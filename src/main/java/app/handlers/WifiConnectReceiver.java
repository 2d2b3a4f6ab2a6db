/*
 * Listens for broadcasts after a connection attempt. Once the current Wi-Fi network matches ssid,
 * it shows a success toast and unregisters itself; otherwise it stays registered. WifiTimeoutTask
 * unregisters the same receiver, so whichever runs second meets IllegalArgumentException, which
 * both ignore.
 */
package app.handlers;

import toast.ToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.example.ssmfrwm.MainActivity;

public final class WifiConnectReceiver extends BroadcastReceiver
{
    public final MainActivity activity;
    public final WifiManager wifiManager;
    public final String ssid;

    public WifiConnectReceiver(MainActivity activity, WifiManager wifiManager, String ssid) {
        this.activity = activity;
        this.wifiManager = wifiManager;
        this.ssid = ssid;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID() != null) {
            // getSSID returns the name wrapped in double quotes, so an ssid of Home must match
            // "Home" including the quotes.
            if (wifiInfo.getSSID().equals("\"" + ssid + "\"")) {
                ToastUtil.show("成功连接到 " + ssid);
                try {
                    activity.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                    // 已注销，忽略
                }
            }
        }
    }
}
