/*
 * Gives a shared Executor that posts each command to the main looper's queue.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    /** Runs on the main thread. */
    public static final Executor defaultExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Commands run later, in the order they were posted.
            handler.post(command);
        }
    };
}
