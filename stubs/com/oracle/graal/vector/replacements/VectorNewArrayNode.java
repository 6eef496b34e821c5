/* Stand-in for a type of the host program (its vector compiler): an array allocation of vector code, of a known element type. */
package com.oracle.graal.vector.replacements;

import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.NewArrayNode;

public class VectorNewArrayNode extends NewArrayNode {
    public VectorNewArrayNode(Class<?> elementType, ValueNode length) {
        super(elementType, length);
    }
}
