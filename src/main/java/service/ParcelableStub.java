package service;

import android.os.IBinder;

import binder.ServiceBinder;

/** Proxy of the Play services module-install service, which takes feature requests as parcelables. */
public final class ParcelableStub extends ServiceBinder {
    public ParcelableStub(IBinder remote) {
        super(remote, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
    }
}
