/* Stand-in for a type of the host program (its compiler): the target and arguments of a call. */
package org.graalvm.compiler.nodes;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.ResolvedJavaMethod;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.core.common.type.StampPair;
import org.graalvm.compiler.graph.NodeInputList;

/**
 * Holds a call's arguments, return stamp, target method and invoke kind, all set once by the
 * constructor with no setters; in this stub the node's own stamp is always void.
 */
public abstract class CallTargetNode extends ValueNode {
    public enum InvokeKind {
        Static,
        Special,
        Virtual,
        Interface;

        /** Static and special calls have one target, known when compiling. */
        public boolean isDirect() {
            return this == Static || this == Special;
        }
    }

    private final NodeInputList<ValueNode> arguments;
    private final StampPair returnStamp;
    private final ResolvedJavaMethod targetMethod;
    private final InvokeKind invokeKind;

    protected CallTargetNode(ValueNode[] arguments, StampPair returnStamp, ResolvedJavaMethod targetMethod, InvokeKind invokeKind) {
        super(new Stamp(JavaKind.Void));
        this.arguments = new NodeInputList<>(arguments);
        this.returnStamp = returnStamp;
        this.targetMethod = targetMethod;
        this.invokeKind = invokeKind;
    }

    public NodeInputList<ValueNode> arguments() {
        return arguments;
    }

    public StampPair returnStamp() {
        return returnStamp;
    }

    public ResolvedJavaMethod targetMethod() {
        return targetMethod;
    }

    public InvokeKind invokeKind() {
        return invokeKind;
    }
}
