/*
 * A fixed graph node that only carries the operands of one array copy: the source and destination
 * with their start positions, a length, the element kind and whether the copy has a side effect.
 * StringInliningIntrinsicPlugin creates one for each byteArraycopy call, with JavaKind.Byte and a
 * side effect, and the getters return the operands unchanged.
 */
package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodeinfo.NodeInfo;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.ValueNode;

/**
 * Array copy of which either side may be a string's inlined bytes; HybridByteArraycopySnippets
 * lowers it to a foreign call.
 */
@NodeInfo
public final class HybridArraycopyNode extends FixedNode {
    private final ValueNode source;
    private final ValueNode sourcePosition;
    private final ValueNode destination;
    private final ValueNode destinationPosition;
    private final ValueNode length;
    private final JavaKind elementKind;
    /**
     * Selects the throwing copy; without a side effect the arguments are only asserted.
     */
    private final boolean hasSideEffect;

    /**
     * Because this is a FixedNode, it keeps its place in the control flow. Its stamp is void
     * because the copy yields no value.
     */
    public HybridArraycopyNode(ValueNode source, ValueNode sourcePosition, ValueNode destination, ValueNode destinationPosition, ValueNode length,
            JavaKind elementKind, boolean hasSideEffect) {
        super(new Stamp(JavaKind.Void));
        this.source = source;
        this.sourcePosition = sourcePosition;
        this.destination = destination;
        this.destinationPosition = destinationPosition;
        this.length = length;
        this.elementKind = elementKind;
        this.hasSideEffect = hasSideEffect;
    }

    public ValueNode getSource() {
        return source;
    }

    public ValueNode getSourcePosition() {
        return sourcePosition;
    }

    public ValueNode getDestination() {
        return destination;
    }

    public ValueNode getDestinationPosition() {
        return destinationPosition;
    }

    public ValueNode getLength() {
        return length;
    }

    public JavaKind getElementKind() {
        return elementKind;
    }

    public boolean hasSideEffect() {
        return hasSideEffect;
    }
}
