/*
 * Handles the buttons of ImagePickerActivity, chosen by mode, with a MaterialDatePicker case for
 * any other mode. Modes 0 and 1 refuse to add images once selectedUris holds 9 entries, then
 * launch the camera or a gallery chooser for a result. Mode 2 only shows a toast that depends on
 * whether anything is selected. target is cast differently for each mode, so a listener must be
 * built with the object type its mode expects, or the click fails with ClassCastException.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.ssmfrwm.ImagePickerActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActionClickListener implements View.OnClickListener
{
    public final int mode;
    public final Object target;
    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public void onClick(View v)
    {
        switch (mode) {
            case 0: {
                ImagePickerActivity activity = (ImagePickerActivity) target;
                // This check runs before the camera opens, so at 9 selections the capture is
                // refused rather than producing a tenth image.
                if (activity.selectedUris.size() >= 9) {
                    Toast.makeText(activity, "最多只能选择 9 张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no installed app can handle the capture intent, the click does nothing and
                // shows no message.
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "JPEG_" + timeStamp + "_";
                    File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File photoFile = null;
                    try {
                        // createTempFile inserts a random part between the prefix and .jpg, so two
                        // captures in the same second still get separate files. If
                        // getExternalFilesDir returned null, the file goes in the default
                        // temporary directory.
                        photoFile = File.createTempFile(
                                imageFileName,  /* prefix */
                                ".jpg",         /* suffix */
                                storageDir      /* directory */
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "照片文件创建失败，无法打开相机", Toast.LENGTH_SHORT).show();
                    }
                    // If the file could not be created, no camera is started.
                    if (photoFile != null) {
                        Uri photoURI;
                        try {
                            // The authority must match a FileProvider declared by this package, or
                            // getUriForFile throws; that failure is rethrown unchecked out of
                            // onClick.
                            photoURI = FileProvider.getUriForFile(
                                    activity,
                                    activity.getPackageName() + ".fileprovider",
                                    photoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // The URI is kept on the activity because, with EXTRA_OUTPUT set, the
                            // camera writes the picture to this URI instead of returning it in the
                            // result.
                            activity.photoUri = photoURI;
                            activity.startActivityForResult(takePictureIntent, 1001);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;
            }
            case 1: {
                ImagePickerActivity activity = (ImagePickerActivity) target;
                // 检查是否达到9张图片的上限
                if (activity.selectedUris.size() >= 9) {
                    Toast.makeText(activity, "最多只能选择 9 张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Lets the user pick several images in one pass.
                pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                pickIntent.setType("image/*"); // 只选择图片文件
                activity.startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), 1002);
                break;
            }
            case 2: {
                ImagePickerActivity activity = (ImagePickerActivity) target;
                if (activity.selectedUris.isEmpty()) {
                    Toast.makeText(activity, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "上传中...", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                MaterialDatePicker.b((MaterialDatePicker) target, v);
                break;
        }
    }
}
