/* Stand-in for a type of the host program (its compiler): a node that gives a value. */
package org.graalvm.compiler.nodes;

import jdk.vm.ci.meta.JavaConstant;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.Node;

public abstract class ValueNode extends Node {
    public static final ValueNode[] EMPTY_ARRAY = new ValueNode[0];

    protected ValueNode(Stamp stamp) {
    }

    public boolean isConstant() {
        return false;
    }

    public JavaConstant asJavaConstant() {
        return null;
    }
}
