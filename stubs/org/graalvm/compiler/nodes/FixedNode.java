/* Stand-in for a type of the host program (its compiler): a node in the control flow, linked to the next one. */
package org.graalvm.compiler.nodes;

import org.graalvm.compiler.core.common.type.Stamp;

public abstract class FixedNode extends ValueNode {
    private FixedNode next;

    protected FixedNode(Stamp stamp) {
        super(stamp);
    }

    public FixedNode next() {
        return next;
    }

    public void setNext(FixedNode next) {
        this.next = next;
    }
}
