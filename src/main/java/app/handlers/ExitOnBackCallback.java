/*
 * Back-press callback, enabled from construction, that finishes the MainActivity together with
 * every activity below it in the task that shares its affinity.
 */
package app.handlers;

import androidx.activity.OnBackPressedCallback;

import com.example.ssmfrwm.MainActivity;

public final class ExitOnBackCallback extends OnBackPressedCallback
{
    public final MainActivity activity;

    public ExitOnBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishAffinity();
    }
}
