/* Stand-in for a type of the host program (its compiler): a call from compiled code into the runtime. */
package org.graalvm.compiler.nodes.extended;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.spi.ForeignCallDescriptor;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;

public final class ForeignCallNode extends FixedNode {
    private final ForeignCallDescriptor descriptor;
    private final NodeInputList<ValueNode> arguments;

    public ForeignCallNode(ForeignCallDescriptor descriptor, Stamp stamp, ValueNode... arguments) {
        super(stamp);
        this.descriptor = descriptor;
        this.arguments = new NodeInputList<>(arguments);
    }

    /** Replaces a parsed call by a foreign call of the descriptor; a result other than void is pushed. */
    public static boolean intrinsify(GraphBuilderContext b, Stamp returnStamp, ForeignCallDescriptor descriptor, ValueNode... arguments) {
        ForeignCallNode node = b.add(new ForeignCallNode(descriptor, returnStamp, arguments));
        if (returnStamp.getStackKind() != JavaKind.Void) {
            b.push(returnStamp.getStackKind(), node);
        }
        return true;
    }

    public ForeignCallDescriptor getDescriptor() {
        return descriptor;
    }

    public NodeInputList<ValueNode> getArguments() {
        return arguments;
    }
}
