/*
 * Gets an image from the camera or the gallery, runs ML Kit Latin text recognition on it, and
 * offers copy, save and four translate buttons for the result. takePhoto creates an empty file in
 * the public DCIM/Camera folder and passes its FileProvider URI to the camera (request 1001);
 * openGallery opens an image picker (request 1002). onActivityResult picks the image URI by
 * request code and starts recognition, with GetResultCallbacks receiving success and failure on
 * the main thread. When no image can be read it sends NO_RESULT_CODE to resultHandler.
 * MyApplication.activeScreenCount is raised before each launch and lowered on every activity
 * result.
 */
package com.example.ssmfrwm.home;

import handler.ResultCallback;

import permission.PermissionUtil;

import params.ToastMessage;

import toast.ToastUtil;

import ads.AdHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import qrcode.click.GetResultCallbacks;
import qrcode.click.NoOpClickListener;
import qrcode.click.GetResultClickListener;

import com.example.ssmfrwm.R;
import com.example.ssmfrwm.manage.MyApplication;
import com.example.ssmfrwm.ui.BaseActivity;

import splash.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

public class GetResultActivity extends BaseActivity {

    /**
     * This is the message code sent to resultHandler on each path where no image can be processed.
     */
    public static final int NO_RESULT_CODE = 0;
    
    /**
     * Holds the camera output URI from the last takePhoto call. onActivityResult reads it back for
     * request 1001.
     */
    public Uri photoUri;

    /**
     * A Handler built from a callback uses the looper of the thread that constructs the activity,
     * so its messages run there.
     */
    public final Handler resultHandler = new Handler(new ResultCallback(1, GetResultActivity.this));

    public ConstraintLayout loadingLayout;
    public EditText resultText;
    public TextView copyButton;
    public TextView saveButton;

    /**
     * Static, and acts on the passed activity. The counter is raised before launch and lowered
     * again in that activity's onActivityResult when the picker returns.
     */
    public static void openGallery(GetResultActivity activity) {
        MyApplication.activeScreenCount++;
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intentToPickPic.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intentToPickPic, "选择图片"), 1002);
    }

    public final void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // The timestamp has one-second resolution. Two photos taken within the same second map
            // to the same name, and createNewFile then fails as described below.
            String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            // The public DCIM/Camera directory is created first when it is missing, because
            // createNewFile needs the parent to exist.
            File cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
            if (!cameraDir.exists()) {
                cameraDir.mkdirs(); // Creates the folder if it doesn't exist
            }
            File imageFile = new File(cameraDir, imageFileName);
            Uri tempUri = null;
            try {
                // createNewFile returns false if a file with this name already exists. tempUri
                // then stays null and the camera is not launched. An IOException has the same
                // effect, and says so.
                if (imageFile.createNewFile()) {
                    // The authority is the package name plus ".fileprovider". getUriForFile throws
                    // when no FileProvider with that authority is configured for the app.
                    tempUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "照片文件创建失败，无法打开相机", Toast.LENGTH_SHORT).show();
            }

            // Assigned even when null, so a failed attempt clears the URI from an earlier photo.
            photoUri = tempUri;
            if (photoUri != null) {
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePhotoIntent, 1001);
                // The counter is raised only after a real launch, which keeps it balanced with the
                // decrement in onActivityResult.
                MyApplication.activeScreenCount++;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, including canceled ones and any request code.
        MyApplication.activeScreenCount--;

        // Any result other than RESULT_OK, such as the user backing out, stops here with no
        // message and no toast.
        if (resultCode == RESULT_OK) {

            // Message 1 goes out before the image is resolved, so it is sent even when the URI
            // turns out to be null.
            resultHandler.obtainMessage(1).sendToTarget();

            Uri imageUri = null;
            // The camera writes to EXTRA_OUTPUT, so its image is read from the stored photoUri.
            // The picker returns its image in data. Any other request code leaves the URI null,
            // which leads to the error toast.
            if (requestCode == 1001) {
                imageUri = photoUri;
            } else if (requestCode == 1002) {
                if (data != null) {
                    imageUri = data.getData();
                } else {
                    imageUri = null;
                }
            }
            
            if (loadingLayout.getVisibility() == View.VISIBLE) loadingLayout.setVisibility(View.GONE);

            if (imageUri != null) {

                try {
                    // fromFilePath throws IOException when the URI cannot be read, which is caught
                    // below. process returns at once, and the result arrives later through the
                    // task.
                    Task<Text> task = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                            .process(InputImage.fromFilePath(GetResultActivity.this, imageUri));
                    // Two instances of the same callback class serve as success and failure
                    // listeners. MAIN_THREAD runs both on the UI thread.
                    GetResultCallbacks completeCallbacks = new GetResultCallbacks(GetResultActivity.this);

                    Executor executor = TaskExecutors.MAIN_THREAD;
                    task.addOnSuccessListener(executor, completeCallbacks);
                    GetResultCallbacks failureCallbacks = new GetResultCallbacks(GetResultActivity.this);
                    task.addOnFailureListener(executor, failureCallbacks);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(GetResultActivity.this, "图片加载失败，请重新拍照或上传", Toast.LENGTH_SHORT).show();
                    // Both failure paths send NO_RESULT_CODE, one after the load error and one for
                    // a null URI.
                    resultHandler.obtainMessage(NO_RESULT_CODE).sendToTarget();
                }
            } else {
                ToastUtil.show("图片信息错误，无法识别文字，请重新拍照或上传");
                resultHandler.obtainMessage(NO_RESULT_CODE).sendToTarget();
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 copies the text whatever grantResults hold. The interstitial is shown only when
        // advertModel is 0.
        if (requestCode == 1) {
            // The text is read when the permission result arrives, so it includes any edits the
            // user made to the result field.
            String copyText = resultText.getText().toString();

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", copyText);
            clipboard.setPrimaryClip(clip);

            //显示插页广告
            if(MyApplication.advertModel == 0){
                AdHelper.showInterstitial(this);
            }

            ToastUtil.show("已复制到剪贴板");
            
        } else if (requestCode == 10088) {
            
            // The first non-granted entry stops the flow. An empty
            // array skips this loop and goes straight to takePhoto.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) continue;
                
                // The explanation dialog appears only when shouldShowRationale is true. Otherwise
                // the denial ends silently.
                if (ToastUtil.shouldShowRationale()) {
                    ToastMessage msgObj = new ToastMessage();
                    msgObj.message = "权限没有开启！无法为您提供此功能！";
                    ToastUtil.showDialog(msgObj);
                }
                
                // Request state is reset on both exits, the denial return here and the success
                // path after takePhoto.
                PermissionUtil.requestState.reset();
                return;
            }

            takePhoto();
            PermissionUtil.requestState.reset();
            
        } else {
            // Every request code other than 1 and 10088 only shows this toast.
            ToastUtil.show("没有权限，复制失败");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        EdgeToEdge.enable(GetResultActivity.this);
        setContentView(R.layout.activity_result);

        copyButton = findViewById(R.id.copy_button);
        // The same callback class that handles recognition results also serves as the
        // window-insets listener for the root view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new GetResultCallbacks(GetResultActivity.this));

        resultText = findViewById(R.id.text_result_in_image);
        saveButton = findViewById(R.id.save_button);

        loadingLayout = findViewById(R.id.loading);
        // Setting any click listener makes the view clickable. While the loading overlay is
        // visible, it takes taps so views beneath it get none.
        loadingLayout.setOnClickListener(new NoOpClickListener());

        // Indices 0 to 5 tell GetResultClickListener which of the six buttons was tapped.
        copyButton.setOnClickListener(new GetResultClickListener(GetResultActivity.this, 0));
        saveButton.setOnClickListener(new GetResultClickListener(GetResultActivity.this, 1));


        // 按钮点击事件
        findViewById(R.id.button_to_ch).setOnClickListener(new GetResultClickListener(GetResultActivity.this, 2));
        findViewById(R.id.button_to_en).setOnClickListener(new GetResultClickListener(GetResultActivity.this, 3));
        findViewById(R.id.button_to_kor).setOnClickListener(new GetResultClickListener(GetResultActivity.this, 4));
        findViewById(R.id.button_to_tai).setOnClickListener(new GetResultClickListener(GetResultActivity.this, 5));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // get is called twice, once to check and once to dismiss. Any exception from either
            // call is rethrown unchecked.
            if (LoadingDialog.get(GetResultActivity.this).isShowing()) {
                LoadingDialog.get(GetResultActivity.this).dismiss();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
