package qrcode.click;

import permission.PermissionUtil;

import android.content.Intent;
import android.view.View;

import com.example.ssmfrwm.MainActivity;
import com.example.ssmfrwm.home.GetResultActivity;
import com.example.ssmfrwm.home.HomeFragment;
import com.example.ssmfrwm.scan.PortraitCaptureActivity;
import tracker.ViewClickTracker;

/**
 * Actions 0 and 1 open the scanner for a result with request code 0; any other value opens
 * GetResultActivity.
 */
public final class HomeClickListener implements View.OnClickListener {


    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.action = i;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                ViewClickTracker.track(view);
                // The flag is set before the permission check, so it stays true even when the
                // scanner is not opened.
                MainActivity.connectDirectly = true;
                if (!PermissionUtil.checkCameraPermission(homeFragment.getContext(), homeFragment.getActivity())) {
                    return;
                }
                homeFragment.startActivityForResult(new Intent(homeFragment.getActivity(), PortraitCaptureActivity.class), 0);
                return;
            case 1:
                // Here the check comes first, so on failure connectDirectly keeps its previous
                // value. This path does not track the click.
                if (!PermissionUtil.checkCameraPermission(homeFragment.getContext(), homeFragment.getActivity())) {
                    return;
                }
                MainActivity.connectDirectly = false;
                homeFragment.startActivityForResult(new Intent(homeFragment.getActivity(), PortraitCaptureActivity.class), 0);
                return;
            default:
                ViewClickTracker.track(view);
                Intent intent = new Intent(homeFragment.getActivity(), GetResultActivity.class);
                // Started without a result, unlike the scanner paths.
                homeFragment.startActivity(intent);
                return;
        }
    }
}
