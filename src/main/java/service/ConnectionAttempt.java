/*
 * Groups the fixed parts of one connect attempt (manager, API key, client) with mutable state that
 * starts false or null. That state is connected, gmsClient and scopes, which this class never
 * assigns itself.
 */
package service;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import account.GmsClient;
import client.RemoteClient;

/** One attempt to connect the client of the API under apiKey. */
public final class ConnectionAttempt {
    public final ApiManager manager;
    public final Object apiKey;
    public final RemoteClient client;
    public boolean connected;
    public GmsClient gmsClient;
    public Set<Scope> scopes;

    public ConnectionAttempt(ApiManager manager, Object apiKey, RemoteClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }
}
