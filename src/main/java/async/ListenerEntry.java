package async;

/** A registered listener (a ResultListener) and the lock it is called under. */
public final class ListenerEntry {
    public final Object lock = new Object();
    public final Object listener;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
