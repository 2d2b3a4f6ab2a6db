package connection;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import ads.bridge.MultiCallbackAdapter;
import client.RemoteClient;

/** A remote client that asks for its scopes and tells failureListener when it cannot connect. */
public abstract class ConnectionHandler implements RemoteClient {
    public Set<Scope> scopes;
    public MultiCallbackAdapter failureListener;
}
