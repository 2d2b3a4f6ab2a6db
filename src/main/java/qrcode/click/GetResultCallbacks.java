/*
 * Receives the outcome of the text recognition task and the window insets for GetResultActivity.
 * Both task outcomes are handed to the main thread as a RecognitionResultTask: code 5 carries the
 * exception on failure, and code 6 carries the recognized Text on success. That task does the UI
 * work for both. The insets handler moves the copy button below the status bar and pads the view
 * on its other three sides.
 */
package qrcode.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.example.ssmfrwm.home.GetResultActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

public final class GetResultCallbacks implements OnSuccessListener<Object>, OnFailureListener, OnApplyWindowInsetsListener {
    
    public final GetResultActivity activity;

    public GetResultCallbacks(GetResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Posting through the main looper puts the follow-up work on the main thread, whichever
        // thread delivered the callback.
        new Handler(Looper.getMainLooper()).post(new RecognitionResultTask(5, activity, exception));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
        Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) activity.copyButton.getLayoutParams();
        // The button's top margin takes the top inset, while the view's own top padding is set to
        // 0 below. This keeps the top space from being added twice.
        marginLayoutParams.topMargin = systemBars.top;
        activity.copyButton.setLayoutParams(marginLayoutParams);
        
        v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
        
        // The insets are returned unchanged.
        return windowInsetsCompat;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be a Text; any other type throws ClassCastException here.
        Text resultData = (Text) result;
        
        new Handler(Looper.getMainLooper()).post(new RecognitionResultTask(6, activity, resultData));
    }
}
