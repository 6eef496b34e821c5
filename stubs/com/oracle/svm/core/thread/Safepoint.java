/* Stand-in for a type of the host program: safepoints, where threads stop for the VM. */
package com.oracle.svm.core.thread;

import java.util.concurrent.atomic.AtomicLong;

public final class Safepoint {
    private static final AtomicLong slowPathChecks = new AtomicLong();

    private Safepoint() {
    }

    /** The plain slow path: the thread gives way to others, and the stop is counted. */
    public static void slowPathSafepointCheck() {
        Thread.yield();
        slowPathChecks.incrementAndGet();
    }

    public static long getSlowPathChecks() {
        return slowPathChecks.get();
    }
}
