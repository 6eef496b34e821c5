/* Stand-in for a type of the host program: copies of Java memory, here through sun.misc.Unsafe. */
package com.oracle.svm.core;

import java.lang.reflect.Field;

import org.graalvm.word.UnsignedWord;

import sun.misc.Unsafe;

public final class JavaMemoryUtil {
    /** Also the other stand-ins' access to memory. */
    public static final Unsafe UNSAFE;
    static {
        try {
            Field f = Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private JavaMemoryUtil() {
    }

    /** Copies size bytes from the offset in one primitive array to the offset in another, first byte first. */
    public static void copyPrimitiveArrayForward(Object from, UnsignedWord fromOffset, Object to, UnsignedWord toOffset, UnsignedWord size) {
        for (long i = 0; i < size.rawValue(); i++) {
            UNSAFE.putByte(to, toOffset.rawValue() + i, UNSAFE.getByte(from, fromOffset.rawValue() + i));
        }
    }
}
