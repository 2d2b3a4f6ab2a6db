package engine;

import executor.ExecutorHolder;
import request.LoadRequest;

/** One load shared by several requests; each is answered once, then the pending count drops. */
public final class LoadJob {
    public final CallbackList callbacks = new CallbackList();
    public EngineResource resource;
    public Object source;
    public boolean sourceFlag;
    public int pendingCallbacks;

    public synchronized void removeCallback(LoadRequest request) {
        callbacks.entries.remove(new CallbackEntry(request, ExecutorHolder.defaultExecutor));
    }

    public synchronized void finishCallback() {
        pendingCallbacks--;
    }
}
