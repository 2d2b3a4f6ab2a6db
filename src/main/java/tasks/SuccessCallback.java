package tasks;

import java.util.ArrayDeque;

/** The queue of listeners waiting on a ResultTask; each is taken out and told once. */
public final class SuccessCallback {
    public final ArrayDeque<ExecutorListener> queue = new ArrayDeque<>();

    public synchronized void add(ExecutorListener listener) {
        queue.add(listener);
    }

    public void flush(ResultTask task) {
        while (true) {
            ExecutorListener listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) return;
            listener.onComplete(task);
        }
    }
}
