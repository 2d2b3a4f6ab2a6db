package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks a permission and, when it is missing, asks for it: the camera with 10088, the location
 * with 10010. Only one request runs at a time; the result handler calls requestState.reset().
 */
public final class PermissionUtil {
    public static final PermissionRequestState requestState = new PermissionRequestState();

    public static boolean checkCameraPermission(Context context, Activity activity) {
        return check(context, activity, Manifest.permission.CAMERA, 10088);
    }

    public static boolean checkLocationPermission(Context context, Activity activity) {
        return check(context, activity, Manifest.permission.ACCESS_FINE_LOCATION, 10010);
    }

    private static boolean check(Context context, Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!requestState.requesting) {
            requestState.requesting = true;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return false;
    }

    public static final class PermissionRequestState {
        public boolean requesting;

        public void reset() {
            requesting = false;
        }
    }
}
