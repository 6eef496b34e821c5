/* Stand-in for a type of the host program: libc calls; errno here is the stand-in's own, one per thread. */
package com.oracle.svm.core.headers;

public final class LibC {
    private static final ThreadLocal<Integer> ERRNO = ThreadLocal.withInitial(() -> 0);

    private LibC() {
    }

    public static void setErrno(int value) {
        ERRNO.set(value);
    }

    public static int getErrno() {
        return ERRNO.get();
    }
}
