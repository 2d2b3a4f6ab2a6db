/*
 * Dialog button handler: mode 0 opens this app's page in system settings from a MainActivity, and
 * any other mode finishes the activity held by an ActivityHolder target.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.ui.BaseActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Object target;
    public PermissionDialogListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // Set before startActivity so the flag is already true when this activity stops as
                // the settings screen opens.
                BaseActivity.skipNextStop = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI naming this app, which the details-settings action uses to
                // choose the page to show.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                break;
            }
            default: {
                ((ActivityHolder) target).activity.finish();
                break;
            }
        }

    }
}
