/* Stand-in for a type of the host program: the constants of <sys/mman.h>, with Linux values. */
package com.oracle.svm.core.posix.headers;

import org.graalvm.word.Pointer;
import org.graalvm.word.WordFactory;

public final class Mman {
    private Mman() {
    }

    public static int PROT_NONE() {
        return 0;
    }

    public static int MAP_PRIVATE() {
        return 0x02;
    }

    public static int MAP_ANON() {
        return 0x20;
    }

    public static int MAP_NORESERVE() {
        return 0x4000;
    }

    public static Pointer MAP_FAILED() {
        return WordFactory.pointer(-1L);
    }
}
