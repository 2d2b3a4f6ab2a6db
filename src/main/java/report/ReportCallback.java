/*
 * Logs the report's outcome under the tag report: either a network failure with its exception, or
 * the HTTP code and the body text.
 */
package report;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Kind 5: the failure report's answer, only logged. */
public class ReportCallback implements Callback {
    public final int kind;

    public ReportCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("report", "上报失败: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the response after its body is read.
        try (response) {
            Log.d("report", "上报结果: " + response.code() + " " + response.body().string());
        }
    }
}
