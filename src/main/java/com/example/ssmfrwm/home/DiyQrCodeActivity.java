/*
 * Builds an input form that switches between four content kinds: text, URL, contact and Wi-Fi.
 * onCreate binds every view and first shows only the text input. It then calls selectType with the
 * "chooseNum" intent extra, which shows the chosen kind's input panel, hides that kind's option
 * row and sets the title. Clicks on the four option rows, the switch button and the generate
 * button all go to DiyQrCodeClickListener, each with its own index. The public fields let that
 * listener read and change this state.
 */
package com.example.ssmfrwm.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import qrcode.click.DiyQrCodeClickListener;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.ui.BaseActivity;

public class DiyQrCodeActivity extends BaseActivity {

    /**
     * Zero matches none of the four type codes, so selectType(NO_OPTION) falls to the default
     * branch and changes nothing.
     */
    public static final int NO_OPTION = 0;
    /**
     * Type codes 1 to 4 are the values selectType switches on, and the values the "chooseNum"
     * extra is read as.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_URL = 2;
    private static final int TYPE_CONTACT = 3;
    private static final int TYPE_WIFI = 4;
   
    /**
     * Starts as text and changes only inside selectType, and only when a known type code arrives.
     */
    public int currentType = TYPE_TEXT;
    public String pendingText = "";
    
    public TextView typeSwitchButton;
    public TextView titleLabel;
    public EditText textInput;
    public EditText urlInput;

    public LinearLayout contactLayout;
    public EditText contactNameInput;
    public EditText contactEmailInput;
    public EditText contactPhoneInput;

    public LinearLayout wifiLayout;
    public EditText wifiSsidInput;
    public EditText wifiPasswordInput;

    public Spinner encryptionSpinner;
    public TextView generateButton;

    public LinearLayout textOptionLayout;
    public LinearLayout urlOptionLayout;
    public LinearLayout contactOptionLayout;
    public LinearLayout wifiOptionLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        EdgeToEdge.enable(DiyQrCodeActivity.this);
        setContentView(R.layout.activity_diy_qr_code);
        // Pads the root by the system bar insets, so content drawn edge to edge is not hidden
        // under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        typeSwitchButton = findViewById(R.id.diy_type_switch);
        titleLabel = findViewById(R.id.diy_title_text);
        textInput = findViewById(R.id.diy_text_input);
        urlInput = findViewById(R.id.diy_url_input);
        contactLayout = findViewById(R.id.diy_contact_layout);
        contactNameInput = findViewById(R.id.contact_name_input);
        contactEmailInput = findViewById(R.id.contact_email_input);
        contactPhoneInput = findViewById(R.id.contact_phone_input);
        wifiLayout = findViewById(R.id.diy_wifi_layout);
        wifiSsidInput = findViewById(R.id.wifi_ssid_input);
        wifiPasswordInput = findViewById(R.id.wifi_password_input);
        encryptionSpinner = findViewById(R.id.encryption_spinner);
        // Sets a text-only starting state. If the extra carries an unknown code, selectType leaves
        // this state as it is, with all four option rows visible.
        wifiLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        urlInput.setVisibility(View.GONE);
        textInput.setVisibility(View.VISIBLE);
        generateButton = findViewById(R.id.diy_generate_button);
        textOptionLayout = findViewById(R.id.type_option_text);
        urlOptionLayout = findViewById(R.id.type_option_url);
        contactOptionLayout = findViewById(R.id.type_option_contact);
        wifiOptionLayout = findViewById(R.id.type_option_wifi);

        // This must run after all four option layouts are bound, because selectType passes one of
        // them to resetOptionLayouts. A missing extra gives TYPE_TEXT.
        selectType(getIntent().getIntExtra("chooseNum", TYPE_TEXT));


        // Listener indices 0 to 3 follow the row order text, URL, contact, Wi-Fi. They are not the
        // type codes, which run from 1 to 4.
        textOptionLayout.setOnClickListener(new DiyQrCodeClickListener(this, 0));
        urlOptionLayout.setOnClickListener(new DiyQrCodeClickListener(this, 1));
        contactOptionLayout.setOnClickListener(new DiyQrCodeClickListener(this, 2));
        wifiOptionLayout.setOnClickListener(new DiyQrCodeClickListener(this, 3));

        // Indices 4 and 5 mark the switch and generate buttons for the same listener class.
        typeSwitchButton.setOnClickListener(new DiyQrCodeClickListener(this, 4));

        generateButton.setOnClickListener(new DiyQrCodeClickListener(this, 5));

    }

    /**
     * Each known code hides all four input panels and then shows only its own. Whatever was
     * visible before, exactly one panel ends up visible.
     */
    public final void selectType(int type) {
        switch (type) {
            case TYPE_TEXT:
                currentType = TYPE_TEXT;
                wifiLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
                urlInput.setVisibility(View.GONE);
                // The text input is hidden here along with the rest, then shown again two lines
                // below, so the reset step is the same in all four branches.
                textInput.setVisibility(View.GONE);

                textInput.setVisibility(View.VISIBLE);
                
                // Hides the option row of the type just selected, so that row cannot be picked
                // again while it is active.
                resetOptionLayouts(textOptionLayout);
                titleLabel.setText("文本内容");
                
                break;
            
            case TYPE_URL:
                currentType = TYPE_URL;
                wifiLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
                urlInput.setVisibility(View.GONE);
                textInput.setVisibility(View.GONE);
                
                urlInput.setVisibility(View.VISIBLE);
                
                resetOptionLayouts(urlOptionLayout);
                titleLabel.setText("网址内容");
                
                break;
            
            case TYPE_CONTACT:
                currentType = TYPE_CONTACT;
                wifiLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
                urlInput.setVisibility(View.GONE);
                textInput.setVisibility(View.GONE);

                contactLayout.setVisibility(View.VISIBLE);

                resetOptionLayouts(contactOptionLayout);
                titleLabel.setText("联系方式");
                
                break;
            
            case TYPE_WIFI:
                currentType = TYPE_WIFI;
                wifiLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.GONE);
                urlInput.setVisibility(View.GONE);
                textInput.setVisibility(View.GONE);

                wifiLayout.setVisibility(View.VISIBLE);

                resetOptionLayouts(wifiOptionLayout);
                titleLabel.setText("WIFI信息");
                
                break;

            // Unknown codes, including NO_OPTION, keep the earlier currentType, panels and title.
            default:
                break;
        }
    }

    /**
     * Shows all four option rows and then hides the passed one, so exactly one row is hidden after
     * each call. The argument must be one of the four non-null option fields.
     */
    public final void resetOptionLayouts(LinearLayout currentlyClickedLayout) {
        textOptionLayout.setVisibility(View.VISIBLE);
        urlOptionLayout.setVisibility(View.VISIBLE);
        wifiOptionLayout.setVisibility(View.VISIBLE);
        contactOptionLayout.setVisibility(View.VISIBLE);

        // Set the current layout's visibility to View.GONE
        currentlyClickedLayout.setVisibility(View.GONE);
    }
}
