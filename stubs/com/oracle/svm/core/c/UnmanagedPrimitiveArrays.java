/* Stand-in for a type of the host program: primitive arrays in native memory (sun.misc.Unsafe) and copies to and from heap arrays. */
package com.oracle.svm.core.c;

import static com.oracle.svm.core.JavaMemoryUtil.UNSAFE;

import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.core.hub.LayoutEncoding;

import org.graalvm.word.PointerBase;
import org.graalvm.word.WordFactory;

public final class UnmanagedPrimitiveArrays {
    private UnmanagedPrimitiveArrays() {
    }

    private static int encoding(Object array) {
        return DynamicHub.fromClass(array.getClass()).getLayoutEncoding();
    }

    public static <T extends UnmanagedPrimitiveArray<?>> T createArray(int length, Class<?> arrayType) {
        int scale = LayoutEncoding.getArrayIndexScale(DynamicHub.fromClass(arrayType).getLayoutEncoding());
        return WordFactory.pointer(UNSAFE.allocateMemory((long) length * scale));
    }

    public static void copyFromHeap(Object src, int srcPos, UnmanagedPrimitiveArray<?> dst, int dstPos, int length) {
        int encoding = encoding(src);
        int scale = LayoutEncoding.getArrayIndexScale(encoding);
        UNSAFE.copyMemory(src, LayoutEncoding.getArrayElementOffset(encoding, srcPos).rawValue(), null, dst.rawValue() + (long) dstPos * scale, (long) length * scale);
    }

    /** Copies every element; the host skips equal ones, which gives the same heap array. */
    public static void compareOrCopyToHeap(UnmanagedPrimitiveArray<?> src, int srcPos, Object dst, int dstPos, int length) {
        int encoding = encoding(dst);
        int scale = LayoutEncoding.getArrayIndexScale(encoding);
        UNSAFE.copyMemory(null, src.rawValue() + (long) srcPos * scale, dst, LayoutEncoding.getArrayElementOffset(encoding, dstPos).rawValue(), (long) length * scale);
    }

    /** No tracking of unmanaged arrays here: nothing to give up. */
    public static void untrackUnmanagedArray(UnmanagedPrimitiveArray<?> array) {
    }

    public static void releaseUnmanagedArray(UnmanagedPrimitiveArray<?> array) {
        UNSAFE.freeMemory(array.rawValue());
    }

    public static <T extends PointerBase> T getAddressOf(UnmanagedPrimitiveArray<?> array, int layoutEncoding, int index) {
        return WordFactory.pointer(array.rawValue() + (long) index * LayoutEncoding.getArrayIndexScale(layoutEncoding));
    }
}
