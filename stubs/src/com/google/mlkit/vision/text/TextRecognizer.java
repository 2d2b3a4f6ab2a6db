// Stand-in for ML Kit's TextRecognizer: hands the image to Debian's tesseract (eng).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Recognises text by running the external tesseract command in English on a temp copy of the
 * image, on a new thread, and ignores the options; ML Kit instead runs its own on-device model.
 */
public final class TextRecognizer {
    public final TextRecognizerOptions options;

    public TextRecognizer(TextRecognizerOptions options) {
        this.options = options;
    }

    /** Runs tesseract on a background thread; the task completes with a Text or the failure. */
    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> callback = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                callback.setResult(new Text(tesseract(image.bytes)));
            } catch (Exception e) {
                callback.setException(e);
            }
        }, "text-recognizer").start();
        return callback.getTask();
    }

    static String tesseract(byte[] bytes) throws IOException, InterruptedException {
        File image = File.createTempFile("recognize", ".img");
        File err = File.createTempFile("recognize", ".log");
        try {
            Files.write(image.toPath(), bytes);
            Process p = new ProcessBuilder("tesseract", image.getPath(), "-", "-l", "eng")
                    .redirectError(err).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stdout = p.getInputStream()) {
                stdout.transferTo(out);
            }
            if (p.waitFor() != 0) {
                throw new IOException("tesseract: " + new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8).trim());
            }
            return out.toString(StandardCharsets.UTF_8).trim();
        } finally {
            image.delete();
            err.delete();
        }
    }
}
