/*
 * Carries the two source strings from the request to WelcomeLogoActivity.uploadInfo. That call is
 * made after a network failure and after any response whose body could be read. Only a code-200
 * JSON answer with a successful HTTP status changes MyApplication's switches, and all of this runs
 * on an OkHttp thread.
 */
package config;

import android.util.Log;

import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.WelcomeLogoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Kind 7: the risk-config answer. A code-200 answer sets the three switches; whatever the answer,
 * the advert-model request follows (its own callback shows and reports what goes wrong).
 */
public class RiskConfigCallback implements Callback {
    public final int kind;
    public final WelcomeLogoActivity activity;
    public final String reportSource;
    public final String advertSource;

    public RiskConfigCallback(int kind, WelcomeLogoActivity activity, String reportSource, String advertSource) {
        this.kind = kind;
        this.activity = activity;
        this.reportSource = reportSource;
        this.advertSource = advertSource;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(WelcomeLogoActivity.tag, "riskConfig: " + e);
        activity.uploadInfo(reportSource, advertSource);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // try-with-resources closes the response even when parsing throws.
        try (response) {
            JSONObject json = new JSONObject(response.body().string());
            if (response.isSuccessful() && json.optInt("code") == 200) {
                JSONObject data = json.getJSONObject("data");
                // optBoolean keeps the current value when a key is missing or not a boolean. For
                // example, data {"advert":false} turns ads off and leaves riskCheck and report as
                // they were.
                MyApplication.advertEnabled = data.optBoolean("advert", MyApplication.advertEnabled);
                MyApplication.riskCheckEnabled = data.optBoolean("riskCheck", MyApplication.riskCheckEnabled);
                MyApplication.reportingEnabled = data.optBoolean("report", MyApplication.reportingEnabled);
            }
        } catch (JSONException e) {
            Log.e(WelcomeLogoActivity.tag, "riskConfig: " + e);
        }
        activity.uploadInfo(reportSource, advertSource);
    }
}
