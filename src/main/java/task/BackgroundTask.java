package task;

import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/**
 * Work run on its own thread. Kind 1 is the risk check of the in-app browser (WebActivity starts it
 * while the risk config has adverts and the risk check on and nothing is reported yet): it marks
 * reporting on, so it runs once per process, looks up the public IP (blocking) and reports the
 * visit to the app's server.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MyApplication.reportingEnabled = true;
            WelcomeLogoActivity.reportFailure("扫码打开网页，ip=" + MyApplication.fetchPublicIp());
        }
    }
}
