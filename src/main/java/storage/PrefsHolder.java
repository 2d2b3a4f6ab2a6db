package storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file (keys isAgree, UUID, device_id). */
public final class PrefsHolder {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
