/*
 * Reserves address space on GraalOS by mapping inaccessible, private, anonymous memory through
 * MemoryMapping.mmap. It returns null when the mapping fails.
 */
package com.oracle.svm.enterprise.core.graalos;

import com.oracle.svm.core.Uninterruptible;
import com.oracle.svm.core.posix.headers.Mman;
import com.oracle.svm.enterprise.core.AddressReserver;

import org.graalvm.word.Pointer;
import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

public class ReservingMemoryProvider implements AddressReserver {

    protected static final int NO_FILE_DESCRIPTOR = -1;
    protected static final int FILE_OFFSET_ZERO = 0;

    @Override
    @Uninterruptible(reason = "Called from uninterruptible code.", mayBeInlined = true)
    public Pointer reserve(UnsignedWord nbytes, UnsignedWord alignment) {
        // With PROT_NONE and MAP_NORESERVE the range only claims addresses, without committing
        // usable memory.
        int flags = Mman.MAP_ANON() | Mman.MAP_PRIVATE() | Mman.MAP_NORESERVE();
        Pointer result = MemoryMapping.mmap(WordFactory.nullPointer(), nbytes, Mman.PROT_NONE(), flags, NO_FILE_DESCRIPTOR, FILE_OFFSET_ZERO);
        if (result.equal(Mman.MAP_FAILED())) {
            return WordFactory.nullPointer();
        }
        // The alignment is never passed to mmap; it is only asserted here.
        assert result.unsignedRemainder(alignment).equal(0);
        return result;
    }
}
