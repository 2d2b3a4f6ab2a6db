package cache;

/** A cache handed out by a CacheProvider. */
public interface Cache {
}
