/*
 * Starts scans from the home fragment. Codes 0 and 1 both open PortraitCaptureActivity for a
 * result with request code 0 after the camera permission check passes. They differ in the value
 * they give the static MainActivity.connectDirectly flag. Any other code opens GetResultActivity
 * without waiting for a result.
 */
package qrcode.click;

import permission.PermissionUtil;

import android.content.Intent;
import android.view.View;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.home.GetResultActivity;
import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.scan.PortraitCaptureActivity;
import tracker.ViewClickTracker;

public final class HomeClickListener implements View.OnClickListener {


    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ViewClickTracker.track(view);
                // The flag is set before the permission check, so it stays true even when the
                // check fails and no scan starts.
                MainActivity.connectDirectly = true;
                if (!PermissionUtil.checkCameraPermission(fragment.getContext(), fragment.getActivity())) {
                    return;
                }
                fragment.startActivityForResult(new Intent(fragment.getActivity(), PortraitCaptureActivity.class), 0);
                return;
            case 1:
                // This code is not passed to ViewClickTracker, and it clears the flag only after
                // the permission check passes.
                if (!PermissionUtil.checkCameraPermission(fragment.getContext(), fragment.getActivity())) {
                    return;
                }
                MainActivity.connectDirectly = false;
                fragment.startActivityForResult(new Intent(fragment.getActivity(), PortraitCaptureActivity.class), 0);
                return;
            default:
                ViewClickTracker.track(view);
                Intent intent = new Intent(fragment.getActivity(), GetResultActivity.class);
                fragment.startActivity(intent);
                return;
        }
    }
}
