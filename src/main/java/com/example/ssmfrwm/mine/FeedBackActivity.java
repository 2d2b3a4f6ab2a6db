/*
 * Collects feedback text and up to 9 picked images, then uploads them as one multipart form. The
 * grid's "+" cell opens the gallery through MineClickListener. Picked Uris are merged into images,
 * which the grid adapter shares, so notifyDataSetChanged redraws the grid. submit reads each image
 * whole into memory and posts through HttpClient. FeedbackCallback then shows the result and
 * re-enables the button on failure.
 */
package com.example.ssmfrwm.mine;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.handlers.ImageGridAdapter;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.BaseActivity;

import common.HttpClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Feedback text with up to 9 images, sent as multipart/form-data to the app's server.
 */
public class FeedBackActivity extends BaseActivity {
    public EditText contentText;
    public GridView gridView;
    public Button submitButton;
    /**
     * The adapter is given this same list; the grid shows it followed by the "+" cell.
     */
    public final ArrayList<Uri> images = new ArrayList<>();
    public ImageGridAdapter adapter;

    /**
     * Opens a chooser for picking one or more gallery images.
     */
    public static void openGallery(FeedBackActivity activity) {
        // Keeps BaseActivity from counting the trip to the gallery as leaving the app; the result
        // for 1002 takes the count down again.
        MyApplication.activeScreenCount++;
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), 1002);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_feedback);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.feedback_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        contentText = findViewById(R.id.feedback_content);
        gridView = findViewById(R.id.feedback_grid);
        submitButton = findViewById(R.id.feedback_submit);
        // The adapter gets this same list, not a copy, so images added in onActivityResult appear
        // after notifyDataSetChanged.
        adapter = new ImageGridAdapter(1);
        adapter.activity = this;
        adapter.images = images;
        gridView.setAdapter(adapter);
        // The grid and the submit button both use kind 2: the grid reacts only to the "+" cell,
        // and the button submits.
        gridView.setOnItemClickListener(new MineClickListener(2, this));
        submitButton.setOnClickListener(new MineClickListener(2, this));

        View backView = findViewById(R.id.back);
        // Kind 3 falls to MineClickListener's default branch, which finishes this screen.
        backView.setOnClickListener(new MineClickListener(3, this));
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Only the gallery request is handled. The count goes down before the result check, so a
        // cancelled pick still balances the increment in openGallery.
        if (reqCode != 1002) return;
        MyApplication.activeScreenCount--;
        if (resCode != RESULT_OK || data == null) return;
        // At most 9 images in all; Uri.equals decides duplicates.
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData, and the loop stops once 9 are held. For example, 6
            // held plus 5 new distinct picks keeps only the first 3 of them.
            for (int i = 0; i < clipData.getItemCount() && images.size() < 9; i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (!images.contains(uri)) images.add(uri);
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            if (images.size() < 9 && !images.contains(uri)) images.add(uri);
        }
        adapter.notifyDataSetChanged();
    }

    public final void submit() {
        String content = contentText.getText().toString().trim();
        // Text that is blank or only whitespace is refused before anything is built.
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", content)
                .addFormDataPart("deviceId", MyApplication.deviceId);
        ContentResolver resolver = getContentResolver();
        for (int i = 0; i < images.size(); i++) {
            Uri uri = images.get(i);
            String type = resolver.getType(uri);
            // The file name is the Uri's last path segment, or else image1, image2 and so on by
            // position.
            String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "image" + (i + 1);
            try {
                // readBytes closes the stream. Any image that can't be read aborts the whole
                // submit with a toast, and the button stays enabled.
                byte[] bytes = readBytes(resolver.openInputStream(uri));
                builder.addFormDataPart("images", name,
                        RequestBody.create(bytes, MediaType.parse(type != null ? type : "image/*")));
            } catch (IOException | SecurityException e) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Stays disabled until the answer, so one text is sent once.
        submitButton.setEnabled(false);
        // The post runs asynchronously; FeedbackCallback finishes the screen on success or
        // re-enables submit on failure.
        HttpClient.instance.post(builder.build(), MyApplication.feedbackUrl, new FeedbackCallback(this));
    }

    /**
     * Reads the stream to its end into memory and always closes it; a null stream becomes an
     * IOException.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        if (in == null) throw new IOException("no stream");
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // The loop ends when read returns -1 at end of stream. With a non-empty buffer read
            // doesn't return 0, so testing > 0 gives the same result.
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
