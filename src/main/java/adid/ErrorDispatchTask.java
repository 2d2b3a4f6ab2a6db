package adid;

import service.AdServiceCallback;

/** Hands an error to a callback; kind 1 is the advertising-id look-up. */
public final class ErrorDispatchTask implements Runnable {
    public final AdServiceCallback callback;
    public final Exception error;
    public final int kind;

    public ErrorDispatchTask(AdServiceCallback callback, Exception error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
