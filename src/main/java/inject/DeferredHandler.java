package inject;

/** Waits for the provider of a DeferredProvider. */
public interface DeferredHandler {
}
