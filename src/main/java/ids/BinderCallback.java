package ids;

import android.os.IBinder;
import android.os.RemoteException;

/** Reads one value from a bound service. */
public interface BinderCallback {
    String queryBinder(IBinder binder) throws RemoteException;
}
