/* Stand-in for a type of the host program: the offsets the compiled code uses, here none. */
package com.oracle.svm.core.graal.meta;

public final class KnownOffsets {
    private static final KnownOffsets INSTANCE = new KnownOffsets();

    private KnownOffsets() {
    }

    public static KnownOffsets singleton() {
        return INSTANCE;
    }
}
