package cache;

/** The cache a provider creates on first use and then always hands out. */
public final class DefaultCache implements Cache {
}
