/*
 * Posts the scanned barcode as a form field to a lookup service through the shared HttpClient. It
 * passes itself into a MultiCallbackAdapter so that response handlers can read its activity and
 * barcode.
 */
package app.handlers;

import com.example.ssmfrwm.MainActivity;

import ads.bridge.MultiCallbackAdapter;

import common.HttpClient;

import okhttp3.FormBody;

public final class BarcodeQueryTask implements Runnable
{
    public final MainActivity activity;
    public final String barcode;

    public BarcodeQueryTask(MainActivity activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }
    @Override
    public void run() {
        FormBody barcodeRequestBody = new FormBody.Builder().add("barcode", barcode).build();
        HttpClient.instance.post(barcodeRequestBody,
                "https://api.tanshuapi.com/api/barcode/v1/index?key=YOUR_API_KEY",
                new MultiCallbackAdapter(10, this));
    }
}
