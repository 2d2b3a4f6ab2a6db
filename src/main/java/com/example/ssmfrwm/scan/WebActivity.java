/*
 * Opens a scanned address inside an in-app WebView. onCreate lays the screen out edge to edge and
 * may start a BackgroundTask on a new thread, depending on shared flags in HttpClient and
 * MyApplication. It then configures the WebView with a ScanWebViewClient and loads the
 * "ScanResult" intent extra; a missing extra shows a toast and nothing is loaded.
 */
package com.example.ssmfrwm.scan;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.BaseActivity;

import common.HttpClient;

import qrcode.click.FinishClickListener;

import task.BackgroundTask;

import web.ScanWebViewClient;

public class WebActivity extends BaseActivity {

    public WebView webView;
    public TextView titleView;
    public static final int defaultIndex = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_web);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.web_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 返回键
        View back = findViewById(R.id.back);
        back.setOnClickListener(new FinishClickListener(5, this));

        // The task starts only when the shared HttpClient exists and isn't shut down, adverts and
        // risk checks are both enabled, and reporting is disabled. In every other case nothing is
        // started here.
        if (HttpClient.instance != null && !HttpClient.instance.isShutdown() && MyApplication.advertEnabled && MyApplication.riskCheckEnabled
                && !MyApplication.reportingEnabled) {
            Thread thread = new Thread(new BackgroundTask(1));
            thread.start();
        }

        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.title);

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and database storage are enabled so scripted pages work. File
        // access is disabled, so loaded content can't read files through file URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(false);
        // FLAG_DEBUGGABLE is set only on debuggable builds, so release builds skip this call.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);  // 调试版本开启调试远端页面
        }
        webView.setWebViewClient(new ScanWebViewClient(this));
        Intent intent = getIntent();
        String url = intent.getStringExtra("ScanResult");
        // URL格式调整
        if (url != null) {
            if (url.startsWith("HTTP://") || url.startsWith("HTTPS://")) {
                url = url.replace("HTTP://", "http://")
                        .replace("HTTPS://", "https://");
            }
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, "网址不能为空", Toast.LENGTH_SHORT).show();
        }
    }

}
