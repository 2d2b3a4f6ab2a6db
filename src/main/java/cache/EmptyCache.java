package cache;

/** The cache that keeps nothing; one shared instance. */
public final class EmptyCache implements Cache {
    public static final EmptyCache INSTANCE = new EmptyCache();

    private EmptyCache() {
    }
}
