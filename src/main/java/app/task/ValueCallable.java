/*
 * Exposes the owner's readValue() as a Callable, so it can be submitted to an executor and its
 * result read from a Future.
 */
package app.task;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final RewardAdBridge owner;

    public ValueCallable(RewardAdBridge owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        return this.owner.readValue();
    }
}
