package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept while initialization runs; cleared when a step finishes. */
public final class PrimaryCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();
}
