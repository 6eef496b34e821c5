/* Stand-in for a type of the host program (its compiler): the address base + offset. */
package org.graalvm.compiler.nodes.memory.address;

import com.oracle.svm.core.FrameAccess;

import org.graalvm.compiler.nodes.ValueNode;

public class OffsetAddressNode extends ValueNode {
    private final ValueNode base;
    private final ValueNode offset;

    public OffsetAddressNode(ValueNode base, ValueNode offset) {
        super(FrameAccess.getWordStamp());
        this.base = base;
        this.offset = offset;
    }

    public ValueNode getBase() {
        return base;
    }

    public ValueNode getOffset() {
        return offset;
    }
}
