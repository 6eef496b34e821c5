/* Stand-in for a type of the host program: a primitive array in unmanaged (native) memory. */
package com.oracle.svm.core.c;

import org.graalvm.word.PointerBase;

public interface UnmanagedPrimitiveArray<T> extends PointerBase {
}
