/* Stand-in for a type of the host program (its compiler): a load from memory, in the control flow. */
package org.graalvm.compiler.nodes.memory;

import org.graalvm.compiler.core.common.memory.BarrierType;
import org.graalvm.compiler.core.common.memory.MemoryOrderMode;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.word.LocationIdentity;

public class ReadNode extends FixedNode {
    private final ValueNode address;

    public ReadNode(ValueNode address, LocationIdentity location, Stamp stamp, BarrierType barrierType, MemoryOrderMode memoryOrder) {
        super(stamp);
        this.address = address;
    }

    public ValueNode getAddress() {
        return address;
    }
}
