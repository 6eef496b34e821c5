/* Stand-in for a type of the host program: a method that may be compiled in several variants. */
package com.oracle.svm.common.meta;

public interface MultiMethod {
    /** Names one variant of a method. */
    interface MultiMethodKey {
    }
}
