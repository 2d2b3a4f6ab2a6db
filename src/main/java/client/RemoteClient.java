package client;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import account.GmsClient;

/** A client of a remote service. */
public interface RemoteClient {
    boolean requiresSignIn();

    /** Asks the service for its binder; account may be null. */
    void getRemoteService(GmsClient account, Set<Scope> scopes);

    Set<Scope> getDefaultScopes();

    void disconnect(String reason);
}
