package service;

import com.bytedance.msdk.adapter.gdt.base.utils.MediationApiLog;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;

/**
 * Ad callback; kind picks the role. Kind 24: the app dialog's click listener of a GdtConfigHelper
 * (target). Other kinds: the result of a look-up, passed to target, a TaskCompletionSource.
 */
public final class AdServiceCallback implements GDTAppDialogClickListener {
    public final int kind;
    public final Object target;

    public AdServiceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonClick(int which) {
        MediationApiLog.i("TMe", "app dialog button = " + which);
    }

    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        ((TaskCompletionSource<Object>) target).setResult(result);
    }

    public void onError(Exception e) {
        ((TaskCompletionSource<?>) target).setException(e);
    }
}
