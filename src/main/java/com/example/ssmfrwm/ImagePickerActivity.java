/*
 * Collects image URIs in selectedUris and shows them in a grid whose adapter holds that same list,
 * so each change needs only notifyDataSetChanged to redraw. The three buttons get
 * ActionClickListener objects told apart by the codes 1, 0 and 2. Images come back through
 * onActivityResult: request 1001 adds one URI, and request 1002 adds one or more picked URIs while
 * keeping the list to 9 distinct entries.
 */
package com.example.ssmfrwm;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ActionClickListener;
import app.handlers.ImageGridAdapter;

import java.util.ArrayList;

public class ImagePickerActivity extends AppCompatActivity {
    public GridView gridView;
    public Button btnGallery, btnCamera, btnConfirm;
    /**
     * Final, so the reference handed to the adapter in onCreate always points at the list that
     * onActivityResult fills.
     */
    public final ArrayList<Uri> selectedUris = new ArrayList<>();
    public ImageGridAdapter adapter;
    /** Where the camera of request 1001 writes the photo. */
    public Uri photoUri;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        gridView = findViewById(R.id.gridView);
        btnGallery = findViewById(R.id.btn_gallery);
        btnCamera = findViewById(R.id.btn_camera);
        btnConfirm = findViewById(R.id.btn_confirm);
        adapter = new ImageGridAdapter(0);
        adapter.activity = this;
        adapter.images = selectedUris;
        gridView.setAdapter(adapter);
        btnGallery.setOnClickListener(new ActionClickListener(1, this));
        btnCamera.setOnClickListener(new ActionClickListener(0, this));
        btnConfirm.setOnClickListener(new ActionClickListener(2, this));
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        if (resCode == RESULT_OK) {
            // A result for request 1001 is appended with no duplicate check and no 9-image cap.
            // A camera that wrote to photoUri may return no intent.
            if (reqCode == 1001) {
                // Uses the intent's URI when one is present and otherwise falls back to photoUri;
                // when both are null nothing is added.
                Uri uri = data != null && data.getData() != null ? data.getData() : photoUri;
                if (uri != null) {
                    selectedUris.add(uri);
                    adapter.notifyDataSetChanged();
                }
            } else if (reqCode == 1002 && data != null) {
                // Multiple selection: keep at most 9 distinct images
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    int cnt = clipData.getItemCount();
                    // The cap counts images already chosen. With 7 selected and 5 new items
                    // returned, only the first 2 are added before the loop stops, and skipped
                    // duplicates do not use up a slot.
                    for (int i = 0; i < cnt && selectedUris.size() < 9; i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        if (!selectedUris.contains(uri)) selectedUris.add(uri);
                    }
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    if (!selectedUris.contains(uri)) selectedUris.add(uri);
                }
                // Runs even when nothing was added, which only redraws the grid.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
