/*
 * An indirect call target node for calls whose address is a computed value; in this package it
 * carries the address that PltGotLowering loads from a GOT entry. It adds no fields or behavior to
 * IndirectCallTargetNode, so its own type is what sets these calls apart from other indirect
 * calls.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import jdk.vm.ci.code.CallingConvention;
import jdk.vm.ci.meta.JavaType;
import jdk.vm.ci.meta.ResolvedJavaMethod;

import org.graalvm.compiler.core.common.type.StampPair;
import org.graalvm.compiler.graph.NodeClass;
import org.graalvm.compiler.nodeinfo.NodeInfo;
import org.graalvm.compiler.nodes.CallTargetNode;
import org.graalvm.compiler.nodes.IndirectCallTargetNode;
import org.graalvm.compiler.nodes.ValueNode;

@NodeInfo
public class GotCallTargetNode extends IndirectCallTargetNode {
    /**
     * Node class descriptor handed to the superclass constructor, so the graph records instances
     * as this type rather than as a plain IndirectCallTargetNode.
     */
    public static final NodeClass<GotCallTargetNode> TYPE = NodeClass.create(GotCallTargetNode.class);

    public GotCallTargetNode(ValueNode computedAddress, ValueNode[] arguments, StampPair returnStamp,
                             JavaType[] signature, ResolvedJavaMethod target, CallingConvention.Type callType,
                             CallTargetNode.InvokeKind invokeKind) {
        super(TYPE, computedAddress, arguments, returnStamp, signature, target, callType, invokeKind);
    }
}
