package service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The connections of the APIs in use, by API key. */
public final class ApiManager {
    public final Map<Object, ApiConnection> connections = new ConcurrentHashMap<>();
}
