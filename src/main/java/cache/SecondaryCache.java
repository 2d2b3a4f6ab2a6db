package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Second-level values kept while initialization runs; cleared with PrimaryCache. */
public final class SecondaryCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();
}
