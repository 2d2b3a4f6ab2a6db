package util;

import android.util.SparseArray;

/** Small helpers shared by the ad callbacks. */
public final class CallbackHelper {
    /** Puts code under codeKey and value under valueKey. */
    public static void putEvent(int code, SparseArray<Object> sparseArray, int codeKey, int valueKey, Object value) {
        sparseArray.put(codeKey, code);
        sparseArray.put(valueKey, value);
    }

    public static String concat(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }
}
