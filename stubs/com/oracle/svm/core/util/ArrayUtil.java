/* Stand-in for a type of the host program: checks of array arguments. */
package com.oracle.svm.core.util;

import java.lang.reflect.Array;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** Both ranges must lie inside their arrays. */
    public static void boundsCheckInSnippet(Object fromArray, int fromIndex, Object toArray, int toIndex, int length) {
        if (fromIndex < 0 || toIndex < 0 || length < 0 || fromIndex > Array.getLength(fromArray) - length || toIndex > Array.getLength(toArray) - length) {
            throw new ArrayIndexOutOfBoundsException("copy of " + length + " from " + fromIndex + " to " + toIndex + " is out of bounds");
        }
    }
}
