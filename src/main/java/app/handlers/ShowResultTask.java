/*
 * Opens ShowResultActivity with a failure message for a barcode lookup: mode 0 reports a network
 * error, and any other mode reports that nothing was found. callback.target must be the
 * BarcodeQueryTask that created the adapter, because its activity launches the screen and its
 * barcode is appended after a newline to the ScanResult text.
 */
package app.handlers;

import android.content.Intent;

import ads.bridge.MultiCallbackAdapter;

import com.example.ssmfrwm.scan.ShowResultActivity;

public final class ShowResultTask implements Runnable
{
    public final int mode;
    public final MultiCallbackAdapter callback;
    public ShowResultTask(MultiCallbackAdapter callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(((BarcodeQueryTask) callback.target).activity, ShowResultActivity.class);
                intent.putExtra("ScanResult", "网络异常，无法为您查询商品信息\n" + "商品码：" + ((BarcodeQueryTask)callback.target).barcode);
                ((BarcodeQueryTask)callback.target).activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(((BarcodeQueryTask) callback.target).activity, ShowResultActivity.class);
                intent.putExtra("ScanResult", "未查询到该商品码信息\n" + "商品码：" + ((BarcodeQueryTask)callback.target).barcode);
                ((BarcodeQueryTask) callback.target).activity.startActivity(intent);
                break;
            }
        }
    }
}
