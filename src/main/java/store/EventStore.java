package store;

/** Where ad events are kept until they are sent or grow too old. */
public interface EventStore {
}
