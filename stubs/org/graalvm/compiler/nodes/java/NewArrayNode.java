/* Stand-in for a type of the host program (its compiler): allocation of an array whose element type is known while compiling. */
package org.graalvm.compiler.nodes.java;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.ValueNode;

public class NewArrayNode extends FixedNode {
    private final Class<?> elementType;
    private final ValueNode length;

    public NewArrayNode(Class<?> elementType, ValueNode length) {
        super(new Stamp(JavaKind.Object));
        this.elementType = elementType;
        this.length = length;
    }

    public Class<?> elementType() {
        return elementType;
    }

    public ValueNode length() {
        return length;
    }
}
