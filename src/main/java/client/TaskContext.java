package client;

import android.os.IInterface;

/** What a task sees of its connected client. */
public interface TaskContext {
    IInterface getService();
}
