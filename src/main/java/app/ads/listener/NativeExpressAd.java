package app.ads.listener;

import android.util.SparseArray;

/** A rendered native (express) ad; callback gets its video events. */
public final class NativeExpressAd {
    public java.util.function.Function<SparseArray<Object>, Object> callback;
}
