package adid;

import android.content.Context;
import android.os.Handler;

/** Fetches the advertising id off the main thread and answers through handler. */
public final class AdIdFetcher {
    public final Context context;
    public final Handler handler;

    public AdIdFetcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
