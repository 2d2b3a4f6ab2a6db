package config;

/** Gives the configured device id; "" or "0" when none is configured. */
public interface DeviceIdSource {
    String getDeviceId();
}
