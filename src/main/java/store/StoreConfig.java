package store;

/** Limits of the event store; maxAge in milliseconds. */
public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(7L * 24 * 60 * 60 * 1000);

    public final long maxAge;

    public StoreConfig(long maxAge) {
        this.maxAge = maxAge;
    }
}
