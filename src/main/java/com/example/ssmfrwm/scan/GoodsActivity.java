/*
 * Shows one scanned product's details. onCreate lays the screen out edge to edge and pads the root
 * by the system-bar insets. It then fills one image and seven text views from the "goodsMsg"
 * string array in the launching intent: index 3 is the image source handed to Glide, and indices
 * 0–2 and 4–7 each go to one text view, so the array needs at least eight entries. The back view
 * gets a FinishClickListener bound to this activity.
 */
package com.example.ssmfrwm.scan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.ssmfrwm.R;
import com.example.ssmfrwm.ui.BaseActivity;

import app.ads.listener.AdListenerAdapter;

import qrcode.click.FinishClickListener;

import com.bumptech.glide.request.RequestOptions;

public class GoodsActivity extends BaseActivity {
    public TextView codeView;
    public TextView nameView;
    public TextView priceView;
    public TextView stockView;
    public TextView specView;
    public TextView vendorView;
    public TextView remarkView;
    public ImageView goodsImage;
    public static final int defaultIndex = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_commodity);
        // The root is padded by the current system-bar insets so content drawn edge to edge stays
        // clear of the status and navigation bars. The insets are returned unconsumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.commodity_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        goodsImage = findViewById(R.id.countryAscii);
        nameView = findViewById(R.id.tv_name);
        codeView = findViewById(R.id.tv_code);
        stockView = findViewById(R.id.tv_stock);
        specView = findViewById(R.id.tv_spec);
        priceView = findViewById(R.id.tv_price);
        remarkView = findViewById(R.id.tv_remark);
        vendorView = findViewById(R.id.tv_vendor);

        Intent intent = getIntent();
        String[] msgArr = intent.getStringArrayExtra("goodsMsg");
        // Without the extra, every view keeps its layout default and no image request is made.
        if (msgArr != null) {
            // If the load fails, Glide shows R.drawable.tab_bg in its place. centerInside scales
            // the image down to fit goodsImage without cropping it.
            RequestOptions requestOptions = new RequestOptions().centerInside().error(R.drawable.tab_bg);
            // Glide.with(this) ties the request to this activity's lifecycle, so the load is
            // cancelled when the activity is destroyed.
            RequestBuilder<Drawable> builder = Glide.with(GoodsActivity.this)
                    .load(msgArr[3]);
            GenericTransitionOptions<Drawable> transitionOptions =
                    GenericTransitionOptions.with(new AdListenerAdapter(11));
            builder.apply(requestOptions).transition(transitionOptions).into(goodsImage);

            // Each field falls back to the same fixed placeholder text when its entry is an empty
            // string. For example, msgArr[2] = "" shows the placeholder and "12.5" shows 12.5. A
            // null entry would throw here, so the sender must fill every slot with at least "".
            nameView.setText(!msgArr[0].isEmpty() ? msgArr[0] : "数据未公布");
            codeView.setText(!msgArr[1].isEmpty() ? msgArr[1] : "数据未公布");
            priceView.setText(!msgArr[2].isEmpty() ? msgArr[2] : "数据未公布");
            specView.setText(!msgArr[4].isEmpty() ? msgArr[4] : "数据未公布");
            stockView.setText(!msgArr[5].isEmpty() ? msgArr[5] : "数据未公布");
            remarkView.setText(!msgArr[6].isEmpty() ? msgArr[6] : "数据未公布");
            vendorView.setText(!msgArr[7].isEmpty() ? msgArr[7] : "数据未公布");
        }

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new FinishClickListener(2, this));

    }

}
