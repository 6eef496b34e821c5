/* Stand-in for a type of the host program: the int that encodes an object's layout (array base offset, index scale). */
package com.oracle.svm.core.hub;

import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

/** Bits 0-1: kind (0 instance, 1 primitive array, 2 object array); bits 2-7: index scale; bits 8 on: base offset. */
public final class LayoutEncoding {
    private static final int PRIMITIVE_ARRAY = 1;
    private static final int OBJECT_ARRAY = 2;

    private LayoutEncoding() {
    }

    static int forArray(boolean primitive, int baseOffset, int indexScale) {
        return (baseOffset << 8) | (indexScale << 2) | (primitive ? PRIMITIVE_ARRAY : OBJECT_ARRAY);
    }

    static int forInstance() {
        return 0;
    }

    public static boolean isPrimitiveArray(int encoding) {
        return (encoding & 3) == PRIMITIVE_ARRAY;
    }

    public static int getArrayBaseOffset(int encoding) {
        return encoding >>> 8;
    }

    public static int getArrayIndexScale(int encoding) {
        return (encoding >>> 2) & 0x3f;
    }

    public static UnsignedWord getArrayElementOffset(int encoding, int index) {
        return WordFactory.unsigned(getArrayBaseOffset(encoding) + (long) index * getArrayIndexScale(encoding));
    }
}
