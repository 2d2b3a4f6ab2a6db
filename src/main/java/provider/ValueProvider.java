package provider;

/** Provides one value. */
public interface ValueProvider {
}
