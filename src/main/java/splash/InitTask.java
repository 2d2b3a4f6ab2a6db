package splash;

import android.os.Handler;
import android.os.Looper;

import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** Drives the start screen's progress bar. It is made and started on an OkHttp thread, so it runs on the main looper. */
public class InitTask {
    public final WelcomeLogoActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean running;
    public InitTaskRunnable pendingTask;
    public int progress;

    public InitTask(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    /** Moves the bar while the splash ad loads. */
    public void start() {
        running = true;
        pendingTask = new InitTaskRunnable(this, 0);
        handler.post(pendingTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(pendingTask);
    }
}
