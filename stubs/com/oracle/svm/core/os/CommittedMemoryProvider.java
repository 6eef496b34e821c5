/* Stand-in for a type of the host program: the image singleton that gives the heap its memory. */
package com.oracle.svm.core.os;

import static com.oracle.svm.core.JavaMemoryUtil.UNSAFE;

import org.graalvm.word.Pointer;
import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

public abstract class CommittedMemoryProvider {
    /** The host's call for the heap's address range: nbytes starting at a multiple of alignment, or null. */
    public abstract Pointer reserveHeapAddressRange(UnsignedWord nbytes, UnsignedWord alignment);

    /** The host's own reservation: nbytes of native memory, aligned only as malloc aligns. */
    protected Pointer reserve(UnsignedWord nbytes) {
        return WordFactory.pointer(UNSAFE.allocateMemory(nbytes.rawValue()));
    }
}
