/*
 * Checks allocation lowerings after a build with UseStringInlining. A hosted int
 * VectorNewArrayNode lowers to a snippet call taking the int[] hub and the length. Both dynamic
 * vector nodes lower at runtime to dynamicNewArraySnippet taking the type and the length. A byte
 * VectorNewArrayNode is passed to the NewArrayNode lowering unchanged. Instance allocation through
 * the installed snippets gives a second Allocation field of true for String only while the option
 * is on. The public lower helper is also used by other tests.
 */
package com.oracle.svm.enterprise.core.graal.snippets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oracle.graal.vector.replacements.VectorDynamicNewArrayNode;
import com.oracle.graal.vector.replacements.VectorDynamicNewArrayVariantNode;
import com.oracle.graal.vector.replacements.VectorNewArrayNode;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.SubstrateAllocationSnippets;
import com.oracle.svm.core.graal.snippets.SubstrateAllocationSnippets.Allocation;
import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.hosted.ImageBuildStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.MetaAccessProvider;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.java.NewArrayNode;
import org.graalvm.compiler.nodes.spi.LoweringTool;
import org.graalvm.compiler.replacements.SnippetTemplate.SnippetCall;
import org.graalvm.nativeimage.ImageSingletons;
import org.junit.jupiter.api.Test;

/** Job 8: the enterprise allocation snippets and the vector new-array lowerings. */
public class AllocationLoweringsTest {
    /**
     * A minimal tool: high-tier stage and null meta access, so only lowerings that need neither
     * more context nor meta access can run with it.
     */
    static final LoweringTool TOOL = new LoweringTool() {
        @Override
        public LoweringStage getLoweringStage() {
            return LoweringStage.HIGH_TIER;
        }

        @Override
        public MetaAccessProvider getMetaAccess() {
            return null;
        }
    };

    /** Lowers the node with the lowering registered for its class and gives what took its place. */
    @SuppressWarnings("unchecked")
    public static Node lower(Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings, FixedNode node) {
        StructuredGraph graph = node.graph();
        // The position is taken before lowering. Reading the same position afterward assumes the
        // replacement takes the lowered node's place in the node list.
        int index = graph.getNodes().indexOf(node);
        ((NodeLoweringProvider<Node>) lowerings.get(node.getClass())).lower(node, TOOL);
        return graph.getNodes().get(index);
    }

    @Test
    void vectorNodesAndStringAllocation() {
        ImageBuildStart.Build build = ImageBuildStart.run("-H:+UseStringInlining");
        StructuredGraph graph = new StructuredGraph(StructuredGraph.GuardsStage.FLOATING_GUARDS);
        ConstantNode type = graph.add(new ConstantNode(JavaConstant.NULL_POINTER));
        ConstantNode length = graph.add(new ConstantNode(JavaConstant.forInt(4)));

        SnippetCall call = (SnippetCall) lower(build.hostedLowerings, graph.add(new VectorNewArrayNode(int.class, length)));
        // Map equality requires the call to carry exactly these two named arguments, with the hub
        // for int[].
        assertEquals(Map.of("hub", DynamicHub.fromClass(int[].class), "length", length), call.getArguments());
        for (FixedNode node : List.of(new VectorDynamicNewArrayNode(type, length), new VectorDynamicNewArrayVariantNode(type, length))) {
            call = (SnippetCall) lower(build.runtimeLowerings, graph.add(node));
            assertEquals("dynamicNewArraySnippet", call.getSnippet().getMethod().getName());
            // The order of values matters here: type must come before length.
            assertEquals(List.of(type, length), List.copyOf(call.getArguments().values()));
        }
        List<Node> lowered = new ArrayList<>();
        // This lowering records each node it receives, so the byte vector node can be seen to
        // arrive at it unchanged.
        build.hostedLowerings.put(NewArrayNode.class, (NodeLoweringProvider<NewArrayNode>) (node, tool) -> lowered.add(node));
        VectorNewArrayNode vector = graph.add(new VectorNewArrayNode(byte.class, length));
        lower(build.hostedLowerings, vector);
        assertEquals(List.of(vector), lowered);

        DynamicHub stringHub = DynamicHub.fromClass(String.class);
        assertEquals(new Allocation(stringHub, true, 0), allocateInstance(stringHub));
        // For Object the second field is false even with UseStringInlining on.
        assertEquals(new Allocation(DynamicHub.fromClass(Object.class), false, 0), allocateInstance(DynamicHub.fromClass(Object.class)));
        // A fresh run without UseStringInlining, after which the same String allocation gives
        // false.
        ImageBuildStart.run();
        assertEquals(new Allocation(stringHub, false, 0), allocateInstance(stringHub));
    }

    /** A dynamic instance allocation through the allocation snippets that heap.a installed. */
    private static Object allocateInstance(DynamicHub hub) {
        // The cast requires the registered SubstrateAllocationSnippets singleton to be a
        // SubstrateAllocationLowerings; every argument after the hub is fixed.
        return ((SubstrateAllocationLowerings) ImageSingletons.lookup(SubstrateAllocationSnippets.class)).allocateInstanceDynamicImpl(hub, null, true, false, false, null);
    }
}
