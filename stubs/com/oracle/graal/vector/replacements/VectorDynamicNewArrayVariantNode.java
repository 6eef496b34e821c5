/* Stand-in for a type of the host program (its vector compiler): the other variant of a vector array allocation of a run-time element class. */
package com.oracle.graal.vector.replacements;

import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.DynamicNewArrayNode;

public class VectorDynamicNewArrayVariantNode extends DynamicNewArrayNode {
    public VectorDynamicNewArrayVariantNode(ValueNode elementType, ValueNode length) {
        super(elementType, length);
    }
}
