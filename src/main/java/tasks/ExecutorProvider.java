package tasks;

import executor.TaskExecutor;

public final class ExecutorProvider {
    /** Runs listeners on the main thread. */
    public static final TaskExecutor mainExecutor = new TaskExecutor();
}
