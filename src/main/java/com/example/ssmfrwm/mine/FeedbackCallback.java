package com.example.ssmfrwm.mine;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer to a feedback upload: comes on an OkHttp thread and is shown on the main thread (run).
 */
public final class FeedbackCallback implements Callback, Runnable {

    public final FeedBackActivity activity;
    public boolean success;

    public FeedbackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        success = false;
        activity.runOnUiThread(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The server answers {"code":200,...} when it has kept the feedback.
        try (Response r = response) {
            success = r.isSuccessful() && new JSONObject(r.body().string()).optInt("code") == 200;
        } catch (IOException | JSONException e) {
            success = false;
        }
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (success) {
            Toast.makeText(activity, "反馈提交成功，感谢您的支持", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "反馈提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            activity.submitButton.setEnabled(true);
        }
    }
}
