package com.oracle.svm.enterprise.core.pltgot;

import com.oracle.svm.core.FrameAccess;

/**
 * Places the GOT just below the heap base: word-sized entries side by side, entry 0 one word
 * below the heap base, each further entry one word lower.
 */
public final class GotOffsets {

    private GotOffsets() {
    }

    /**
     * The byte offset of the entry from the heap base; always negative.
     */
    public static long entryOffset(int gotIndex) {
        return -(gotIndex + 1L) * FrameAccess.getWordKind().getByteCount();
    }
}
