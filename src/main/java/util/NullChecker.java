package util;

import java.util.List;

public final class NullChecker {
    /** The first element, which must be there and not be null. */
    public static Object first(List<?> list) {
        Object first = list.get(0);
        if (first == null) {
            throw new NullPointerException("first element is null");
        }
        return first;
    }
}
