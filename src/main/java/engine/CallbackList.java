package engine;

import java.util.ArrayList;
import java.util.List;

/** The requests waiting on one job. */
public final class CallbackList {
    public final List<CallbackEntry> entries = new ArrayList<>(2);
}
