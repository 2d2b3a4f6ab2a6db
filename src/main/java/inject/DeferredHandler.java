package inject;

import provider.ValueProvider;

/** Waits for the provider of a DeferredProvider. */
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
