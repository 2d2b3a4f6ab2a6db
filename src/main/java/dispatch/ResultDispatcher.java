package dispatch;

import com.google.android.gms.common.ConnectionResult;

/** Gets told when a connection fails. */
public interface ResultDispatcher {
    void onConnectionFailed(ConnectionResult result);
}
