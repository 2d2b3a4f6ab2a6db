package inject;

import provider.ValueProvider;

/** Stands in for a provider that was not given yet. */
public final class EmptyProvider implements ValueProvider {
    public static final EmptyProvider EMPTY = new EmptyProvider();

    private EmptyProvider() {
    }
}
