package engine;

/** A loaded resource shared by the requests that wait for it; acquired once per delivery. */
public final class EngineResource {
    public final Object value;
    public int acquired;

    public EngineResource(Object value) {
        this.value = value;
    }

    public synchronized void acquire() {
        acquired++;
    }
}
