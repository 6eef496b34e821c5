/* Stand-in for a type of the host program: a read of a register the image reserves, here the heap base. */
package com.oracle.svm.core.graal.nodes;

import com.oracle.svm.core.FrameAccess;

import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;

public final class ReadReservedRegister extends ValueNode {
    private ReadReservedRegister() {
        super(FrameAccess.getWordStamp());
    }

    /** A new node reading the heap base register; the caller adds it to the graph. */
    public static ReadReservedRegister createReadHeapBaseNode(StructuredGraph graph) {
        return new ReadReservedRegister();
    }
}
