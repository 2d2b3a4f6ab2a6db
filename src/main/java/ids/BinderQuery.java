/*
 * Each query makes one blocking binder call and returns the string in the reply.
 */
package ids;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Asks a bound id service for one string: transaction code under the interface descriptor. */
public final class BinderQuery {
    public final String descriptor;
    public final int code;

    public BinderQuery(String descriptor, int code) {
        this.descriptor = descriptor;
        this.code = code;
    }

    public String query(IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels go back to the pool even when the call throws.
            reply.recycle();
            data.recycle();
        }
    }
}
