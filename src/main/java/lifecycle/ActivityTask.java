package lifecycle;

import android.app.Activity;

/** Work that runs against an activity once it is there. */
public interface ActivityTask {
    void attach(Activity activity);
}
