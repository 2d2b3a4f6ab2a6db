package app.task;

import service.AdTaskRunnable2;

/** Hands a value to a callback; kind 7 is the advertising id. */
public final class CallbackTask implements Runnable {
    public final AdTaskRunnable2 callback;
    public final Object value;
    public final int kind;

    public CallbackTask(AdTaskRunnable2 callback, Object value, int kind, boolean flag) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(value);
    }
}
