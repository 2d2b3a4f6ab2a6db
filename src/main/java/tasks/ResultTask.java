package tasks;

/**
 * A result that arrives later. Listeners go into callbacks; flushCallbacks tells the queued ones
 * once the task is complete (and does nothing before that). ResultCallback completes it.
 */
public final class ResultTask {
    public final SuccessCallback callbacks = new SuccessCallback();
    public volatile boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.result = result;
            complete = true;
        }
        flushCallbacks();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.exception = exception;
            complete = true;
        }
        flushCallbacks();
    }

    public void flushCallbacks() {
        if (complete) callbacks.flush(this);
    }
}
