/*
 * Hosts a portrait barcode scanner. onCreate builds the library's CaptureManager on the layout's
 * DecoratedBarcodeView, configures it from the launching intent and starts decoding. Each later
 * lifecycle, key, permission and save callback is forwarded to that manager.
 * MyApplication.activeScreenCount is raised in onCreate and lowered in onDestroy, so the shared
 * count includes this screen for its whole life.
 */
package com.example.ssmfrwm.scan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import qrcode.click.FinishClickListener;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class PortraitCaptureActivity extends Activity {

    public DecoratedBarcodeView barcodeScannerView;
    public CaptureManager scanHelper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class extends Activity, not BaseActivity, so it keeps the shared count itself; the
        // matching decrement is in onDestroy.
        MyApplication.activeScreenCount++;
        setContentView(R.layout.activity_portrait_capture);
        TextView cancel = findViewById(R.id.back);
        cancel.setOnClickListener(new FinishClickListener(3, this));

        try {
            barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
            scanHelper = new CaptureManager(this, barcodeScannerView);
            // initializeFromIntent must run before decode(): it reads the scan options from the
            // intent and restores any saved state.
            scanHelper.initializeFromIntent(getIntent(), savedInstanceState);
            scanHelper.decode();
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        MyApplication.activeScreenCount--;
        scanHelper.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees the key first. Only keys it doesn't consume fall through to the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        scanHelper.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty arrays, logged as no grantResults[0].
        StringBuilder message = new StringBuilder().append("requestCode=").append(requestCode).append("\n").append("permissions=")
                .append(permissions).append("\n").append("grantResults[0]=").append(grantResults.length > 0 ? grantResults[0] : "none").append("\n")
                .append("grantResults=").append(grantResults);
        Log.e("PortraitCaptureActivity: ", message.toString());
        // The manager gets the grant results as well, so it can carry on or react after its own
        // camera-permission request.
        scanHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        scanHelper.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's state goes into the same bundle that initializeFromIntent reads back when
        // the activity is recreated.
        scanHelper.onSaveInstanceState(outState);
    }
}
