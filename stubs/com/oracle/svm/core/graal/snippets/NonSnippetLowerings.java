/* Stand-in for a type of the host program: the lowerings written without snippets, here the invoke lowering. */
package com.oracle.svm.core.graal.snippets;

import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.graal.meta.KnownOffsets;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.meta.SharedMethod;

import jdk.vm.ci.code.CallingConvention;
import jdk.vm.ci.meta.JavaType;

import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.CallTargetNode;
import org.graalvm.compiler.nodes.DirectCallTargetNode;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.InvokeNode;
import org.graalvm.compiler.nodes.InvokeWithExceptionNode;
import org.graalvm.compiler.nodes.LoweredCallTargetNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.MethodCallTargetNode;
import org.graalvm.compiler.nodes.spi.LoweringTool;

public final class NonSnippetLowerings {
    /** The calling convention of calls between Java methods. */
    public enum CallType implements CallingConvention.Type {
        JavaCall
    }

    private NonSnippetLowerings() {
    }

    /** The default invoke lowering, which the snippets features of both architectures register. */
    public static void registerInvokeLowering(RuntimeConfiguration runtimeConfig, Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
        InvokeLowering invokeLowering = new InvokeLowering(runtimeConfig, SubstrateOptions.VerifyTypes.getValue(), KnownOffsets.singleton());
        lowerings.put(InvokeNode.class, invokeLowering);
        lowerings.put(InvokeWithExceptionNode.class, invokeLowering);
    }

    /** Lowers an invoke node's method call target; only direct calls are lowered here. */
    public static class InvokeLowering implements NodeLoweringProvider<FixedNode> {
        /**
         * The stub ignores its arguments, unlike the host lowering, which keeps the runtime
         * configuration, the type-verification flag and the offsets for the calls it lowers.
         */
        public InvokeLowering(RuntimeConfiguration runtimeConfig, boolean verifyTypes, KnownOffsets knownOffsets) {
        }

        @Override
        public void lower(FixedNode node, LoweringTool tool) {
            InvokeNode invoke = (InvokeNode) node;
            // Other call targets are left as they are here, whereas the host lowering also turns
            // virtual and interface invokes into indirect calls that load their target through the
            // receiver's hub.
            if (invoke.callTarget() instanceof MethodCallTargetNode && invoke.callTarget().invokeKind().isDirect()) {
                MethodCallTargetNode callTarget = (MethodCallTargetNode) invoke.callTarget();
                SharedMethod method = (SharedMethod) callTarget.targetMethod();
                JavaType[] signature = method.getSignature().toParameterTypes(method.isStatic() ? null : method.getDeclaringClass());
                invoke.setCallTarget(createDirectCall(node.graph(), callTarget, callTarget.arguments(), signature, CallType.JavaCall,
                                callTarget.invokeKind(), method, node));
            }
        }

        protected LoweredCallTargetNode createDirectCall(StructuredGraph graph, MethodCallTargetNode callTarget, NodeInputList<ValueNode> parameters,
                        JavaType[] signature, CallingConvention.Type callType, CallTargetNode.InvokeKind invokeKind, SharedMethod targetMethod, FixedNode invoke) {
            return graph.add(new DirectCallTargetNode(parameters.toArray(ValueNode.EMPTY_ARRAY), callTarget.returnStamp(), signature, targetMethod, callType, invokeKind));
        }
    }
}
