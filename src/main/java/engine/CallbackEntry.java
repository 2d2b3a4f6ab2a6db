package engine;

import java.util.concurrent.Executor;

import request.LoadRequest;

/** A request waiting on a job and the executor it is answered on; equal by request. */
public final class CallbackEntry {
    public final LoadRequest request;
    public final Executor executor;

    public CallbackEntry(LoadRequest request, Executor executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallbackEntry && request.equals(((CallbackEntry) o).request);
    }

    @Override
    public int hashCode() {
        return request.hashCode();
    }
}
