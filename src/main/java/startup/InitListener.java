/*
 * A one-method callback, which InitTracker keeps as its listener.
 */
package startup;

public interface InitListener {
    void onFinished();
}
