package tasks;

/** A state that is set once known; setResult(null) clears it. */
public final class SecurityState {
    public Object result;

    public synchronized void setResult(Object result) {
        this.result = result;
    }
}
