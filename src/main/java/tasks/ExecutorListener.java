package tasks;

import java.util.concurrent.Executor;

/**
 * One registered listener of a ResultTask: either a completion or a failure callback, run on the
 * given executor once the task is done and only if the outcome matches.
 */
public final class ExecutorListener {
    public final Executor executor;
    public CompleteCallback completeCallback;
    public FailureCallback failureCallback;

    public ExecutorListener(Executor executor, CompleteCallback callback) {
        this.executor = executor;
        this.completeCallback = callback;
    }

    public ExecutorListener(Executor executor, FailureCallback callback) {
        this.executor = executor;
        this.failureCallback = callback;
    }

    public void onComplete(ResultTask task) {
        if (task.exception == null) {
            if (completeCallback != null) executor.execute(() -> completeCallback.onSuccess(task.result));
        } else if (failureCallback != null) {
            executor.execute(() -> failureCallback.onFailure(task.exception));
        }
    }
}
