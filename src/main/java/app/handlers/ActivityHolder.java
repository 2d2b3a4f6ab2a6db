package app.handlers;

import android.app.Activity;

/** The screen that PermissionDialogListener's non-zero mode closes. */
public final class ActivityHolder {
    public Activity activity;
}
