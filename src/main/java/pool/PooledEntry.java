package pool;

/** A reusable entry; data and state are cleared when it goes back to the pool. */
public final class PooledEntry {
    public Object data;
    public Object state;
}
