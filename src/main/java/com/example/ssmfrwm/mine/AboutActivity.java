/*
 * Shows the app name and the version name that MyApplication read at start-up, in an edge-to-edge
 * layout. A click on the back view goes to FinishClickListener with kind 1.
 */
package com.example.ssmfrwm.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.BaseActivity;

import qrcode.click.FinishClickListener;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {
    public TextView nameView;
    public TextView versionView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_about);
        // Pads the root by the system-bar insets, because edge-to-edge lets content draw under the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.about_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        nameView = findViewById(R.id.about_name);
        versionView = findViewById(R.id.about_version);
        nameView.setText(R.string.app_name);
        // The version string resource takes the version name as its argument. The name stays empty
        // if MyApplication's package lookup failed.
        versionView.setText(getString(R.string.about_version, MyApplication.versionName));

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new FinishClickListener(1, this));
    }
}
