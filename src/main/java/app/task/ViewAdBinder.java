package app.task;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;

/** Puts a rendered ad view into the container it is shown in. */
public final class ViewAdBinder {
    public NativeExpressADView adData;

    public void bind(ViewGroup container) {
        ViewGroup parent = (ViewGroup) adData.getParent();
        if (parent != null) {
            parent.removeView(adData);
        }
        container.addView(adData);
    }
}
