/* Stand-in for a type of the host program (its compiler): a constant value in a graph. */
package org.graalvm.compiler.nodes;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.MetaAccessProvider;

import org.graalvm.compiler.core.common.type.Stamp;

/**
 * A graph node holding one constant; unlike the compiler's graph, this stub's unique never merges
 * equal constants, so each factory call adds a new node.
 */
public final class ConstantNode extends ValueNode {
    private final JavaConstant value;

    public ConstantNode(JavaConstant value) {
        super(new Stamp(value.getJavaKind()));
        this.value = value;
    }

    public static ConstantNode forIntegerKind(JavaKind kind, long value, StructuredGraph graph) {
        return graph.unique(new ConstantNode(JavaConstant.forIntegerKind(kind, value)));
    }

    /**
     * The compiler uses metaAccess for the stamp; this stub ignores it.
     */
    public static ConstantNode forConstant(JavaConstant constant, MetaAccessProvider metaAccess, StructuredGraph graph) {
        return graph.unique(new ConstantNode(constant));
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public JavaConstant asJavaConstant() {
        return value;
    }

    @Override
    public String toString() {
        return "Constant(" + value.toValueString() + ")";
    }
}
