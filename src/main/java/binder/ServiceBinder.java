package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy of a remote service interface: one-way calls over its binder. */
public class ServiceBinder implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceBinder(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends data as transaction code without waiting for a reply; data is recycled. */
    public void transact(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
