/*
 * Runs the welcome screen's Handler messages on that activity. Any other message code returns
 * false, so the Handler's own handleMessage still gets the message.
 */
package splash;

import android.os.Handler;
import android.os.Message;

import com.example.ssmfrwm.ui.WelcomeLogoActivity;

/** Messages from WelcomeLogoActivity.routeToNext: 3 clears the splash views, 4 goes to the main screen. */
public class WelcomeHandlerCallback implements Handler.Callback {
    public final WelcomeLogoActivity activity;

    public WelcomeHandlerCallback(WelcomeLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 3) {
            // If the container is null nothing is removed, but the message still counts as
            // handled.
            if (activity.splashContainer != null) activity.splashContainer.removeAllViews();
            return true;
        }
        if (msg.what == 4) {
            activity.goToMain();
            return true;
        }
        return false;
    }
}
