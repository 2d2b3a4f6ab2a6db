package tasks;

/** Told the exception of a task that failed. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
