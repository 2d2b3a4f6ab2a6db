package ads.bridge;

import android.content.Context;

/** A context kept for the adapter kinds that set things up from it. */
public final class ContextSetup {
    public final Context context;

    public ContextSetup(Context context) {
        this.context = context;
    }
}
