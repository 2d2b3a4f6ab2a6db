/*
 * Takes the SecurityState when an asynchronous step completes.
 */
package async;

import tasks.SecurityState;

public interface ResultListener {
    void onComplete(SecurityState state);
}
