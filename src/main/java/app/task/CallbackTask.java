package app.task;

import service.AdServiceCallback;

/** Hands a value to a callback; kind 7 is the advertising id. */
public final class CallbackTask implements Runnable {
    public final AdServiceCallback callback;
    public final Object value;
    public final int kind;

    public CallbackTask(AdServiceCallback callback, Object value, int kind, boolean flag) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(value);
    }
}
