package core;

/** Takes one event with its two parts, e.g. a client task and the callback for its result. */
public interface AdEventSink {
    void accept(Object first, Object second);
}
