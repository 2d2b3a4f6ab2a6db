package sync;

/** Work done in one transaction; returns its result. */
public interface CriticalSection {
    Object execute();
}
