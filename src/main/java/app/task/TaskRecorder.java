/*
 * Keeps each context's recorded names in call order. The map holds its context keys weakly, so a
 * context's list goes away once nothing else references that context.
 */
package app.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Records which tasks ran for a context, in order. */
public final class TaskRecorder {
    public static final Map<Context, List<String>> records = new WeakHashMap<>();

    public static synchronized void record(Context context, String name) {
        List<String> names = records.get(context);
        if (names == null) {
            names = new ArrayList<>();
            records.put(context, names);
        }
        names.add(name);
    }
}
