package com.example.ssmfrwm.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ssmfrwm.ImagePickerActivity;

import tracker.ViewClickTracker;

/**
 * Kinds 0, 1 and 4 open About, Feedback and the image picker from MineFragment; 2 submits and any
 * other kind closes FeedBackActivity. As a grid listener (FeedBackActivity) only the "+" cell reacts.
 */
public final class MineClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    public MineClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ViewClickTracker.track(view);
        switch (kind) {
            case 0: {
                MineFragment fragment = (MineFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
                return;
            }
            case 1: {
                MineFragment fragment = (MineFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), FeedBackActivity.class));
                return;
            }
            case 4: {
                MineFragment fragment = (MineFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), ImagePickerActivity.class));
                return;
            }
            case 2:
                ((FeedBackActivity) target).submit();
                return;
            default:
                ((FeedBackActivity) target).finish();
                return;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeedBackActivity activity = (FeedBackActivity) target;
        // The "+" cell follows the images and is shown only below 9 images.
        if (position == activity.images.size()) FeedBackActivity.openGallery(activity);
    }
}
