package com.example.ssmfrwm.manage;

import android.app.Application;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;

import common.HttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import storage.PrefsHolder;
import toast.ToastUtil;

/**
 * Holds the app-wide state that the screens and callbacks share as statics.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /** The advert model from the server: 0 shows ads, 1 shows fewer, 2 starts no ad SDK. */
    public static int advertModel = 0;
    public static String deviceId = "";
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public static final String serverUrl = "https://app.ssmfrwm.example.com";
    public static final String riskConfigUrl = serverUrl + "/app/riskConfig";
    public static final String advertModelUrl = serverUrl + "/app/advertModel";
    public static final String abnormalAppUserUrl = serverUrl + "/app/abnormalAppUser";
    public static final String feedbackUrl = serverUrl + "/app/feedback";
    public static final String publicIpUrl = "https://ip.example.com/ip";
    /** App id and app name that the ad SDK is started with. */
    public static String adAppId = "";
    public static String adAppName = "";
    public static String versionName = "";
    /** Screens started and not yet stopped; BaseActivity treats zero as the app in background. */
    public static int activeScreenCount = 0;
    public static int bannerShowCount = 0;
    /** The switches of the risk config, read by WebActivity. */
    public static boolean advertEnabled;
    public static boolean riskCheckEnabled;
    public static boolean reportingEnabled;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsHolder.init(this);
        deviceId = PrefsHolder.prefs.getString("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            PrefsHolder.prefs.edit().putString("device_id", deviceId).apply();
        }
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpClient.instance = new HttpClient();
        HttpClient.instance.init();
        ToastUtil.init(this);
    }

    /** Asks the IP service for this device's public address; blocks, and gives "" on failure. */
    public static String fetchPublicIp() {
        Request request = new Request.Builder().url(HttpClient.resolve(publicIpUrl)).build();
        try (Response response = HttpClient.instance.client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string().trim() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
