/* Stand-in for a type of the host program (its compiler): a call target after lowering. */
package org.graalvm.compiler.nodes;

import jdk.vm.ci.code.CallingConvention;
import jdk.vm.ci.meta.JavaType;
import jdk.vm.ci.meta.ResolvedJavaMethod;

import org.graalvm.compiler.core.common.type.StampPair;

public abstract class LoweredCallTargetNode extends CallTargetNode {
    protected LoweredCallTargetNode(ValueNode[] arguments, StampPair returnStamp, JavaType[] signature, ResolvedJavaMethod target,
                    CallingConvention.Type callType, InvokeKind invokeKind) {
        super(arguments, returnStamp, target, invokeKind);
    }
}
