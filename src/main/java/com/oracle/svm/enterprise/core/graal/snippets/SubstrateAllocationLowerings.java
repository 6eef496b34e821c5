package com.oracle.svm.enterprise.core.graal.snippets;

import com.oracle.graal.vector.replacements.VectorDynamicNewArrayNode;
import com.oracle.graal.vector.replacements.VectorDynamicNewArrayVariantNode;
import com.oracle.graal.vector.replacements.VectorNewArrayNode;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.SubstrateAllocationSnippets;
import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.enterprise.core.hybrid.StringInliningSupport;

import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.java.DynamicNewArrayNode;
import org.graalvm.compiler.nodes.java.NewArrayNode;
import org.graalvm.compiler.nodes.spi.LoweringTool;

/**
 * Allocation snippets that allocate inlined strings like arrays and lower the vector array
 * allocation nodes with the lowerings of the standard array allocation nodes.
 */
public class SubstrateAllocationLowerings extends SubstrateAllocationSnippets {
    /**
     * Each vector node reuses the lowering registered for the matching standard allocation node,
     * and that node receives the vector node unchanged.
     */
    public static void registerLowerings(Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
        // Fixed-length vector arrays are lowered like NewArrayNode.
        lowerings.put(VectorNewArrayNode.class,
                        new DelegatingLowering(NewArrayNode.class, lowerings));
        // Both dynamic vector variants are lowered like DynamicNewArrayNode.
        lowerings.put(VectorDynamicNewArrayNode.class,
                        new DelegatingLowering(DynamicNewArrayNode.class, lowerings));
        lowerings.put(VectorDynamicNewArrayVariantNode.class,
                        new DelegatingLowering(DynamicNewArrayNode.class, lowerings));
    }

    /** With string inlining, a string is allocated like an empty array of its hub. */
    @Override
    protected Object allocateInstanceDynamicImpl(DynamicHub hub, FillContent fillContents, boolean emitMemoryBarrier, boolean unrolled,
                    boolean supportsBulkZeroing, AllocationProfilingData profilingData) {
        // Only the String hub is redirected, and only when string inlining is enabled; every other
        // hub takes the normal instance path.
        if (StringInliningSupport.useStringInlining() && hub == DynamicHub.fromClass(String.class)) {
            // The base offset comes from the String hub's own layout encoding, so the size is that
            // offset plus zero elements.
            int arrayBaseOffset = getArrayBaseOffset(hub.getLayoutEncoding());
            // Length 0 means no element storage is requested beyond the array header.
            return allocateArray(hub, 0, arrayBaseOffset, 0, fillContents, emitMemoryBarrier, true, unrolled, supportsBulkZeroing, profilingData);
        }
        return super.allocateInstanceDynamicImpl(hub, fillContents, emitMemoryBarrier, unrolled, supportsBulkZeroing, profilingData);
    }

    /**
     * Lowers a node with the lowering that is registered for another node class at the time of
     * lowering.
     */
    protected static class DelegatingLowering implements NodeLoweringProvider<Node> {
        /**
         * The target is looked up in the map on every lowering, not when this object is built. A
         * later change to that class's lowering is therefore picked up.
         */
        private final Class<? extends Node> nodeClass;
        private final Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings;

        public DelegatingLowering(Class<? extends Node> nodeClass, Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
            this.nodeClass = nodeClass;
            this.lowerings = lowerings;
        }

        @Override
        public void lower(Node node, LoweringTool tool) {
            // If nothing is registered for nodeClass when lowering runs, get returns null and this
            // throws NullPointerException.
            ((NodeLoweringProvider<Node>) lowerings.get(nodeClass)).lower(node, tool);
        }
    }
}
