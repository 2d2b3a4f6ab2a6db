package androidx.constraintlayout.core;

import android.util.SparseArray;

/** Small shared helpers (an R8 outline; no library has this class). */
public final class a_2 {
    /** Puts code under k1 and value under k2. */
    public static void x(int code, SparseArray<Object> sparseArray, int k1, int k2, Object value) {
        sparseArray.put(k1, code);
        sparseArray.put(k2, value);
    }

    public static String p(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }
}
