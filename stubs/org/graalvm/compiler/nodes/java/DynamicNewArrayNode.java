/* Stand-in for a type of the host program (its compiler): allocation of an array whose element class is a value at run time. */
package org.graalvm.compiler.nodes.java;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.ValueNode;

public class DynamicNewArrayNode extends FixedNode {
    private final ValueNode elementType;
    private final ValueNode length;

    public DynamicNewArrayNode(ValueNode elementType, ValueNode length) {
        super(new Stamp(JavaKind.Object));
        this.elementType = elementType;
        this.length = length;
    }

    public ValueNode getElementType() {
        return elementType;
    }

    public ValueNode length() {
        return length;
    }
}
