// Stand-in for ML Kit's InputImage: holds the bytes of the picked image file.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InputImage {
    public final byte[] bytes;

    public InputImage(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Reads the image through the ContentResolver; an unreadable Uri throws IOException. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("无法打开图片: " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new InputImage(out.toByteArray());
        }
    }
}
