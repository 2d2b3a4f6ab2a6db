package tasks;

/** Told the result of a task that completed successfully. */
public interface CompleteCallback {
    void onSuccess(Object result);
}
