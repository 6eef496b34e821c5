/*
 * Gives native code an unmanaged copy of a primitive Java array instead of the heap array itself.
 * Each view copies the whole heap array into unmanaged memory when it is built and hands out
 * element addresses into that copy. On close it copies the data back if writeBack is set, then
 * releases the copy. The two factory methods differ only in that flag. A null array yields a view
 * with a null copy pointer, on which sync, untrack and close do nothing.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.c.UnmanagedPrimitiveArray;
import com.oracle.svm.core.c.UnmanagedPrimitiveArrays;
import com.oracle.svm.core.handles.PrimitiveArrayView;
import com.oracle.svm.core.handles.PrimitiveArrayViewSupport;
import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.core.hub.LayoutEncoding;
import com.oracle.svm.core.snippets.KnownIntrinsics;
import com.oracle.svm.core.util.VMError;

import java.lang.reflect.Array;

import org.graalvm.word.PointerBase;
import org.graalvm.word.WordFactory;

/**
 * Implementation of {@link PrimitiveArrayViewSupport} whose views manage an unmanaged copy of the
 * data of an instance of a Java primitive array.
 */
class CopyingPrimitiveArrayViewSupport implements PrimitiveArrayViewSupport {
    static class CopiedPrimitiveArrayView implements PrimitiveArrayView {
        protected final Object array;
        protected final UnmanagedPrimitiveArray<?> unmanagedCopy;
        /**
         * Set only by createForReadingAndWriting; it decides whether close copies the unmanaged
         * data back before releasing it.
         */
        protected final boolean writeBack;

        CopiedPrimitiveArrayView(Object array, boolean writeBack) {
            // Only null or an array whose hub layout encoding marks it as a primitive array
            // passes; an Object[] fails this guarantee before any field is set.
            VMError.guarantee(array == null || LayoutEncoding.isPrimitiveArray(KnownIntrinsics.readHub(array).getLayoutEncoding()),
                            "Copied primitive array view only supports primitive array references.");

            this.array = array;
            this.writeBack = writeBack;
            if (array != null) {
                // The copy gets the source length and is created from its class. For example, an
                // int[5] gives a five-element unmanaged array, and all five elements are then
                // copied in from index 0.
                this.unmanagedCopy = UnmanagedPrimitiveArrays.createArray(Array.getLength(array), array.getClass());
                UnmanagedPrimitiveArrays.copyFromHeap(array, 0, this.unmanagedCopy, 0, Array.getLength(array));
            } else {
                this.unmanagedCopy = WordFactory.nullPointer();
            }
        }

        @Override
        public void syncToHeap() {
            if (array != null) {
                // Covers the full length. It does not check writeBack, so callers may sync a
                // read-only view explicitly.
                UnmanagedPrimitiveArrays.compareOrCopyToHeap(unmanagedCopy, 0, array, 0, Array.getLength(array));
            }
        }

        @Override
        public void untrack() {
            if (array != null) {
                UnmanagedPrimitiveArrays.untrackUnmanagedArray(unmanagedCopy);
            }
        }

        @Override
        public void close() {
            if (array != null) {
                // The write-back must come before the release, because the copy is no longer owned
                // by this view after releaseUnmanagedArray.
                if (writeBack) {
                    syncToHeap();
                }
                UnmanagedPrimitiveArrays.releaseUnmanagedArray(unmanagedCopy);
            }
        }

        @Override
        public boolean isCopy() {
            return true;
        }

        @Override
        public <T extends PointerBase> T addressOfArrayElement(int index) {
            if (array == null) {
                throw new NullPointerException("Internal array is null");
            }
            DynamicHub hub = KnownIntrinsics.readHub(array);
            // The address points into the unmanaged copy, not the heap array, and is computed with
            // the heap array's layout encoding. Writes through it reach the heap only through
            // syncToHeap or a closing write-back.
            return UnmanagedPrimitiveArrays.getAddressOf(unmanagedCopy, hub.getLayoutEncoding(), index);
        }
    }

    @Override
    public PrimitiveArrayView createForReading(Object array) {
        return new CopiedPrimitiveArrayView(array, false);
    }

    @Override
    public PrimitiveArrayView createForReadingAndWriting(Object array) {
        return new CopiedPrimitiveArrayView(array, true);
    }
}
