package service;

import com.google.android.gms.common.ConnectionResult;

/** One API's connection; told when connecting fails. */
public interface ApiConnection {
    void onConnectionFailed(ConnectionResult result, Exception cause);
}
