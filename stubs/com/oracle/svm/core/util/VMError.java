/* Stand-in for a type of the host program: an internal error of the VM or the build. */
package com.oracle.svm.core.util;

public final class VMError {
    private VMError() {
    }

    public static void guarantee(boolean condition, String message) {
        if (!condition) {
            throw new Error("guarantee failed: " + message);
        }
    }
}
