package core;

import app.ads.listener.NativeAdItem;

/** Deferred ad action. Kind 28 (the one made) is the click of a native ad item (target). */
public final class AdTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AdTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((NativeAdItem) target).onClicked();
    }
}
