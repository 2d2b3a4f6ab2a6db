/*
 * Displays the raw text of a scan. onCreate sets up the edge-to-edge layout, pads its root by the
 * system-bar insets and copies the "ScanResult" intent extra into the result view. The back view
 * is wired to a FinishClickListener bound to this activity.
 */
package com.example.ssmfrwm.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.ui.BaseActivity;

import qrcode.click.FinishClickListener;

public class ShowResultActivity extends BaseActivity {
    public TextView resultView;
    public static final int defaultIndex = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_show_result);
        // The insets are returned unconsumed so child views still see them after the root is
        // padded.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.result_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        resultView = findViewById(R.id.result);
        Intent intent = getIntent();
        String text = intent.getStringExtra("ScanResult");
        // When the extra is missing, the view keeps whatever text the layout gives it.
        if (text != null) {
            resultView.setText(text);
        }

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new FinishClickListener(4, this));
    }

}
