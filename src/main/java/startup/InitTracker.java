package startup;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the init steps still pending; the last one to finish tells listener. */
public final class InitTracker {
    public static volatile boolean initialized;

    public final AtomicInteger pendingCount;
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final InitListener listener;

    public InitTracker(int steps, InitListener listener) {
        this.pendingCount = new AtomicInteger(steps);
        this.listener = listener;
    }
}
