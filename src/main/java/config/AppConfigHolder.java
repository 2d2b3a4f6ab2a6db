package config;

import com.example.ssmfrwm.manage.MyApplication;

/** Holds the app's configuration; by default it gives the device id the app has set. */
public final class AppConfigHolder {
    public static final AppConfigHolder instance = new AppConfigHolder();

    public Object config = (DeviceIdSource) () -> MyApplication.deviceId;
}
