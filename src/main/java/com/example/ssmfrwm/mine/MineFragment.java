/*
 * Builds the settings screen's view. The layout is inflated on the first onCreateView only and
 * reused after that. Each call looks up the About, Feedback and upload rows and gives each one a
 * MineClickListener with its own code and this fragment.
 */
package com.example.ssmfrwm.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.ssmfrwm.R;

/**
 * Settings tab with the About, Feedback and image upload entries.
 */
public class MineFragment extends Fragment {

    public View rootView;
    public View aboutItem;
    public View feedbackItem;
    public View uploadItem;

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public MineFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_mine, container, false);

        aboutItem = rootView.findViewById(R.id.about);
        feedbackItem = rootView.findViewById(R.id.feedback);
        // Codes 0, 1 and 4 tell the shared listener class which row was tapped.
        aboutItem.setOnClickListener(new MineClickListener(0, this));
        feedbackItem.setOnClickListener(new MineClickListener(1, this));
        uploadItem = rootView.findViewById(R.id.upload);
        uploadItem.setOnClickListener(new MineClickListener(4, this));
        return rootView;
    }
}
