package service;

import android.os.IInterface;

import client.TaskContext;

/** A task run against a connected service. */
public final class ClientTask implements TaskContext {
    public final IInterface service;

    public ClientTask(IInterface service) {
        this.service = service;
    }

    @Override
    public IInterface getService() {
        return service;
    }
}
