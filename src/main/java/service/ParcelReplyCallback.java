/*
 * Local binder object handed to the remote service. When the service calls back with
 * FIRST_CALL_TRANSACTION, the parcel becomes either a Boolean result or an ApiException on
 * resultCallback.
 */
package service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder the remote side answers through. Its call carries a status code and then, for
 * status 0, whether the requested features are there; that completes the result callback.
 */
public final class ParcelReplyCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks";

    public final TaskCompletionSource<Object> resultCallback;

    @SuppressWarnings("unchecked")
    public ParcelReplyCallback(TaskCompletionSource<?> resultCallback) {
        this.resultCallback = (TaskCompletionSource<Object>) resultCallback;
        // attachInterface lets queryLocalInterface with DESCRIPTOR return this object when caller
        // and callee share a process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes, such as the binder's built-in ones, go to Binder's default handling.
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        if (status == 0) {
            resultCallback.setResult(data.readInt() != 0);
        } else {
            // For example, status 8 becomes an ApiException with status code 8. Status 0 followed
            // by 1 gives true.
            resultCallback.setException(new ApiException(new Status(status)));
        }
        return true;
    }
}
