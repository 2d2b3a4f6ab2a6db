package client;

import com.google.android.gms.common.ConnectionResult;

/** Gets the result of a connection attempt. */
public interface ResultHandler {
    void onConnectFailed(ConnectionResult result);
}
