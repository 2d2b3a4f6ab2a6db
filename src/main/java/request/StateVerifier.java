package request;

/** Fails fast when a request is used after it was recycled. */
public final class StateVerifier {
    public volatile boolean recycled;

    public void check() {
        if (recycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
