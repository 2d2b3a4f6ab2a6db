package inject;

import provider.ValueProvider;

/** A provider given later, once: delegate is EMPTY until then, and pendingHandler waits for it. */
public final class DeferredProvider {
    public ValueProvider delegate = EmptyProvider.EMPTY;
    public DeferredHandler pendingHandler;

    public DeferredProvider(DeferredHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}
