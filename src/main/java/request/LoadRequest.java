package request;

import engine.EngineResource;

/** A request for one resource; onResult keeps what the job delivers. */
public final class LoadRequest {
    public final StateVerifier verifier = new StateVerifier();
    public final Object lock = new Object();
    public EngineResource resource;
    public Object source;
    public boolean sourceFlag;

    public void onResult(EngineResource resource, Object source, boolean sourceFlag) {
        synchronized (lock) {
            this.resource = resource;
            this.source = source;
            this.sourceFlag = sourceFlag;
        }
    }
}
