/* Stand-in for a type of the host program: the image's allocation snippets, which here record what they allocate, and the host's lowerings of the array allocation nodes. */
package com.oracle.svm.core.graal.snippets;

import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.core.hub.LayoutEncoding;

import java.util.Map;

import org.graalvm.compiler.api.replacements.Snippet;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.java.DynamicNewArrayNode;
import org.graalvm.compiler.nodes.java.NewArrayNode;
import org.graalvm.compiler.nodes.spi.LoweringTool;
import org.graalvm.compiler.replacements.SnippetTemplate;
import org.graalvm.nativeimage.ImageSingletons;

public class SubstrateAllocationSnippets {
    /** How the memory of a new object is filled. */
    public enum FillContent {
        DO_NOT_FILL,
        WITH_ZEROES
    }

    /** What allocation profiling keeps of an allocation site; the stand-in keeps nothing. */
    public static class AllocationProfilingData {
    }

    /** What an allocation path allocated: an instance, or an array of the length. */
    public record Allocation(DynamicHub hub, boolean array, int length) {
    }

    public void registerAllocationLowerings(Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
        lowerings.put(NewArrayNode.class, new NewArrayLowering());
        lowerings.put(DynamicNewArrayNode.class, new DynamicNewArrayLowering());
    }

    public static int getArrayBaseOffset(int layoutEncoding) {
        return LayoutEncoding.getArrayBaseOffset(layoutEncoding);
    }

    protected Object allocateInstanceDynamicImpl(DynamicHub hub, FillContent fillContents, boolean emitMemoryBarrier, boolean unrolled,
                    boolean supportsBulkZeroing, AllocationProfilingData profilingData) {
        return new Allocation(hub, false, 0);
    }

    public Object allocateArray(DynamicHub hub, int length, int arrayBaseOffset, int log2ElementSize, FillContent fillContents, boolean emitMemoryBarrier,
                    boolean maybeUnroll, boolean unrolled, boolean supportsBulkZeroing, AllocationProfilingData profilingData) {
        return new Allocation(hub, true, length);
    }

    /** The snippet of the NewArrayNode lowering: an array of a hub known while compiling. */
    @Snippet
    static Object newArraySnippet(@Snippet.ConstantParameter DynamicHub hub, int length) {
        int scale = LayoutEncoding.getArrayIndexScale(hub.getLayoutEncoding());
        return ImageSingletons.lookup(SubstrateAllocationSnippets.class).allocateArray(hub, length, getArrayBaseOffset(hub.getLayoutEncoding()),
                        Integer.numberOfTrailingZeros(scale), FillContent.WITH_ZEROES, true, false, false, true, null);
    }

    /** The snippet of the DynamicNewArrayNode lowering: an array of an element class given at run time. */
    @Snippet
    static Object dynamicNewArraySnippet(Class<?> elementType, int length) {
        return newArraySnippet(DynamicHub.fromClass(elementType.arrayType()), length);
    }

    static final class NewArrayLowering implements NodeLoweringProvider<NewArrayNode> {
        private final SnippetTemplate.SnippetInfo snippet = new SnippetTemplate.SnippetInfo(SubstrateAllocationSnippets.class, "newArraySnippet");

        @Override
        public void lower(NewArrayNode node, LoweringTool tool) {
            SnippetTemplate.Arguments args = new SnippetTemplate.Arguments(snippet, node.graph().getGuardsStage(), tool.getLoweringStage());
            args.addConst("hub", DynamicHub.fromClass(node.elementType().arrayType())).add("length", node.length());
            new SnippetTemplate(snippet).instantiate(tool.getMetaAccess(), node, SnippetTemplate.DEFAULT_REPLACER, args);
        }
    }

    static final class DynamicNewArrayLowering implements NodeLoweringProvider<DynamicNewArrayNode> {
        private final SnippetTemplate.SnippetInfo snippet = new SnippetTemplate.SnippetInfo(SubstrateAllocationSnippets.class, "dynamicNewArraySnippet");

        @Override
        public void lower(DynamicNewArrayNode node, LoweringTool tool) {
            SnippetTemplate.Arguments args = new SnippetTemplate.Arguments(snippet, node.graph().getGuardsStage(), tool.getLoweringStage());
            args.add("elementType", node.getElementType()).add("length", node.length());
            new SnippetTemplate(snippet).instantiate(tool.getMetaAccess(), node, SnippetTemplate.DEFAULT_REPLACER, args);
        }
    }
}
