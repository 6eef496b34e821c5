/* Stand-in for a type of the host program: a view of a primitive array's elements at a stable address. */
package com.oracle.svm.core.handles;

import org.graalvm.word.PointerBase;

public interface PrimitiveArrayView extends AutoCloseable {
    <T extends PointerBase> T addressOfArrayElement(int index);

    boolean isCopy();

    void syncToHeap();

    void untrack();

    @Override
    void close();
}
