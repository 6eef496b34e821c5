/* Stand-in for a type of the host program (its compiler): the call target of a Java method call before lowering. */
package org.graalvm.compiler.nodes.java;

import jdk.vm.ci.meta.ResolvedJavaMethod;

import org.graalvm.compiler.core.common.type.StampPair;
import org.graalvm.compiler.nodes.CallTargetNode;
import org.graalvm.compiler.nodes.ValueNode;

public class MethodCallTargetNode extends CallTargetNode {
    public MethodCallTargetNode(InvokeKind invokeKind, ResolvedJavaMethod targetMethod, ValueNode[] arguments, StampPair returnStamp) {
        super(arguments, returnStamp, targetMethod, invokeKind);
    }
}
