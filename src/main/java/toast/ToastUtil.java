package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import params.ToastMessage;

/** Shows short messages from any thread, with the application context. */
public final class ToastUtil {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /** Whether a message about a refused permission can be shown to the user at all. */
    public static boolean shouldShowRationale() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showDialog(ToastMessage message) {
        show(message.message);
    }
}
