package app.ads.listener;

import android.util.SparseArray;

/** Loads native ads; bridge gets the items or the error. */
public final class NativeAdLoader {
    public java.util.function.Function<SparseArray<Object>, Object> bridge;
}
