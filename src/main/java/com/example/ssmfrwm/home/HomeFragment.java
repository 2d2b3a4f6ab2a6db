/*
 * Builds the home screen fragment. The layout is inflated once and the same root view is reused on
 * later onCreateView calls. Three shortcut rows go to HomeClickListener and four tool rows to
 * ButtonClickListener, each with its own index. A banner may be placed in adContainer depending on
 * MyApplication.advertModel.
 */
package com.example.ssmfrwm.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.handlers.ButtonClickListener;

import qrcode.click.HomeClickListener;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;

import ads.AdHelper;

public class HomeFragment extends Fragment {

    /**
     * This field and hostActivity are refreshed on every onCreateView call.
     */
    public Context context;

    public View rootView;
    public FragmentActivity hostActivity;
    public LinearLayout shortcutButtonOne;
    public LinearLayout shortcutButtonTwo;
    public LinearLayout shortcutButtonThree;
    public LinearLayout toolButtonOne;
    public LinearLayout toolButtonTwo;
    public LinearLayout toolButtonThree;
    public LinearLayout toolButtonFour;
    public FrameLayout adContainer;


    /**
     * An empty public constructor lets the framework re-create the fragment, for example after a
     * configuration change.
     */
    public HomeFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_home, container, false);

        context = getContext(); hostActivity = getActivity();

        // Lookups and listeners run again on each call. On the cached view they find the same
        // views and replace the earlier listeners.
        shortcutButtonOne = rootView.findViewById(R.id.shortcut_button_one);
        shortcutButtonTwo = rootView.findViewById(R.id.shortcut_button_two);
        shortcutButtonThree = rootView.findViewById(R.id.shortcut_button_three);
        toolButtonOne = rootView.findViewById(R.id.tool_button_one);
        toolButtonTwo = rootView.findViewById(R.id.tool_button_two);
        toolButtonThree = rootView.findViewById(R.id.tool_button_three);
        toolButtonFour = rootView.findViewById(R.id.tool_button_four);
        adContainer = rootView.findViewById(R.id.ad_container);

        // Button three gets index 0, button one gets index 1 and button two gets index 2.
        shortcutButtonThree.setOnClickListener(new HomeClickListener(HomeFragment.this, 0));
        shortcutButtonOne.setOnClickListener(new HomeClickListener(HomeFragment.this, 1));
        shortcutButtonTwo.setOnClickListener(new HomeClickListener(HomeFragment.this, 2));

        // The second argument runs from 1 to 4, one per tool row. The third argument is 1 for all
        // four rows.
        toolButtonOne.setOnClickListener(new ButtonClickListener(HomeFragment.this, 1, 1));
        toolButtonTwo.setOnClickListener(new ButtonClickListener(HomeFragment.this, 2, 1));
        toolButtonThree.setOnClickListener(new ButtonClickListener(HomeFragment.this, 3, 1));
        toolButtonFour.setOnClickListener(new ButtonClickListener(HomeFragment.this, 4, 1));

        // Advert model 0 always shows the banner. Model 1 shows it only while the static
        // bannerShowCount is 0, so it appears once per process. Any other model shows no banner.
        if(MyApplication.advertModel == 0){
            AdHelper.showBanner(context, hostActivity, adContainer);
        }else if(MyApplication.advertModel == 1){
            if(MyApplication.bannerShowCount == 0) {
                AdHelper.showBanner(context, hostActivity, adContainer);
                // The counter is a static field on MyApplication, so it persists across fragment
                // instances until the process ends.
                MyApplication.bannerShowCount ++;
            }
        }

        return rootView;
    }

}
