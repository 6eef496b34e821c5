/* Stand-in for a type of the host program (its vector compiler): an array allocation of vector code, of an element class given at run time. */
package com.oracle.graal.vector.replacements;

import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.DynamicNewArrayNode;

public class VectorDynamicNewArrayNode extends DynamicNewArrayNode {
    public VectorDynamicNewArrayNode(ValueNode elementType, ValueNode length) {
        super(elementType, length);
    }
}
