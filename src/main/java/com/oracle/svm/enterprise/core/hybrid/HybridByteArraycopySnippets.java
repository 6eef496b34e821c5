/*
 * Builds the lowering for HybridArraycopyNode from one snippet and two foreign call targets. The
 * constructor prepares the snippet and puts ByteArraycopyLowering into the shared lowering map.
 * registerForeignCalls must also register both descriptors so the calls the snippet emits can be
 * resolved. When lowering runs, the node's inputs fill the snippet arguments, and its
 * hasSideEffect flag picks the checking or the asserting target. Both targets finish in copyBytes,
 * which works out element addresses from each array's hub.
 */
package com.oracle.svm.enterprise.core.hybrid;

import com.oracle.svm.core.JavaMemoryUtil;
import com.oracle.svm.core.config.ConfigurationValues;
import com.oracle.svm.core.graal.meta.SubstrateForeignCallsProvider;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.SubstrateTemplates;
import com.oracle.svm.core.hub.LayoutEncoding;
import com.oracle.svm.core.snippets.KnownIntrinsics;
import com.oracle.svm.core.snippets.SnippetRuntime;
import com.oracle.svm.core.snippets.SubstrateForeignCallTarget;
import com.oracle.svm.core.util.ArrayUtil;

import java.util.Map;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.api.replacements.Fold;
import org.graalvm.compiler.api.replacements.Snippet;
import org.graalvm.compiler.core.common.spi.ForeignCallDescriptor;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.NamedLocationIdentity;
import org.graalvm.compiler.nodes.extended.ForeignCallNode;
import org.graalvm.compiler.nodes.java.ArrayLengthNode;
import org.graalvm.compiler.nodes.spi.LoweringTool;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.compiler.replacements.ReplacementsUtil;
import org.graalvm.compiler.replacements.SnippetTemplate;
import org.graalvm.compiler.replacements.Snippets;
import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

/**
 * Lowers hybrid byte[] array copies to foreign calls that check the arguments (or only assert
 * them) and copy the bytes forward.
 */
public final class HybridByteArraycopySnippets extends SubstrateTemplates implements Snippets {
    /**
     * The descriptors find their targets by method name, so renaming doHybridByteArraycopy or
     * doHybridByteArraycopyNonThrowing means updating these strings.
     */
    private static final SnippetRuntime.SubstrateForeignCallDescriptor doHybridByteArraycopyDescriptor = SnippetRuntime.findForeignCall(
            HybridByteArraycopySnippets.class, "doHybridByteArraycopy", false, NamedLocationIdentity.getArrayLocation(JavaKind.Byte));
    private static final SnippetRuntime.SubstrateForeignCallDescriptor doHybridByteArraycopyNonThrowingDescriptor = SnippetRuntime.findForeignCall(
            HybridByteArraycopySnippets.class, "doHybridByteArraycopyNonThrowing", true, NamedLocationIdentity.getArrayLocation(JavaKind.Byte));
    /**
     * registerForeignCalls registers exactly this array, so a new descriptor must be added here as
     * well.
     */
    private static final SnippetRuntime.SubstrateForeignCallDescriptor[] descriptors = new SnippetRuntime.SubstrateForeignCallDescriptor[]{doHybridByteArraycopyDescriptor, doHybridByteArraycopyNonThrowingDescriptor};

    public static void registerForeignCalls(SubstrateForeignCallsProvider foreignCalls) {
        foreignCalls.register(descriptors);
    }

    /**
     * Created once per instance and reused by every lowering; template() specializes it for the
     * constant arguments each node supplies.
     */
    private final SnippetTemplate.SnippetInfo arraycopySnippet;

    public HybridByteArraycopySnippets(OptionValues options, Providers providers, Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
        super(options, providers);
        arraycopySnippet = snippet(providers, HybridByteArraycopySnippets.class, "hybridArraycopySnippet");
        // The lowering becomes available only once this object is built with the same map the
        // lowering phase reads.
        lowerings.put(HybridArraycopyNode.class, new ByteArraycopyLowering());
    }

    @Snippet
    private static void hybridArraycopySnippet(Object fromArray, int fromIndex, Object toArray, int toIndex, int length,
            @Snippet.ConstantParameter JavaKind elementKind, @Snippet.ConstantParameter boolean hasSideEffect) {
        // Checked when the snippet is specialized, so a node with any other element kind fails
        // while the image is built, not at run time.
        ReplacementsUtil.staticAssert(elementKind == JavaKind.Byte, "only byte[] is supported");
        // hasSideEffect is a constant parameter, so only one call survives in each specialized
        // template. For example, true selects the checking target, and false selects the asserting
        // one.
        if (hasSideEffect) {
            callHybridArraycopy(doHybridByteArraycopyDescriptor, fromArray, fromIndex, toArray, toIndex, length);
        } else {
            callHybridArraycopy(doHybridByteArraycopyNonThrowingDescriptor, fromArray, fromIndex, toArray, toIndex, length);
        }
    }

    @SubstrateForeignCallTarget(stubCallingConvention = false)
    private static void doHybridByteArraycopy(Object fromArray, int fromPosition, Object toArray, int toPosition, int length) {
        // Null is tested before the bounds check, so a null source or destination yields
        // NullPointerException.
        if (fromArray == null || toArray == null) {
            throw new NullPointerException();
        }
        // copyBytes is reached only after this check succeeds for both arrays.
        ArrayUtil.boundsCheckInSnippet(fromArray, fromPosition, toArray, toPosition, length);
        copyBytes(fromArray, fromPosition, toArray, toPosition, length);
    }

    @SubstrateForeignCallTarget(stubCallingConvention = false)
    private static void doHybridByteArraycopyNonThrowing(Object fromArray, int fromPosition, Object toArray, int toPosition, int length) {
        // These checks run only with assertions enabled; otherwise the snippet's caller must
        // guarantee the arguments, since nothing else rejects them.
        assert fromArray != null && toArray != null : "Expected fromArray and toArray to be non-null";
        assert length >= 0 : "Expected length to be positive";
        // The subtraction avoids overflowing fromPosition + length. For example, with an array of
        // length 10 and length 4, fromPosition may be 0 through 6; 7 would read index 10.
        assert 0 <= fromPosition && fromPosition <= (ArrayLengthNode.arrayLength(fromArray) - length) : "fromIndex is out of bounds";
        assert 0 <= toPosition && toPosition <= (ArrayLengthNode.arrayLength(toArray) - length) : "toIndex is out of bounds";
        copyBytes(fromArray, fromPosition, toArray, toPosition, length);
    }

    private static void copyBytes(Object fromArray, int fromPosition, Object toArray, int toPosition, int length) {
        // Each array's offset comes from its own hub, since source and destination may have
        // different layouts. The offset is the base plus position times scale; for a byte scale of
        // 1, position 5 gives base + 5.
        int fromLayoutEncoding = KnownIntrinsics.readHub(fromArray).getLayoutEncoding();
        UnsignedWord fromOffset = LayoutEncoding.getArrayElementOffset(fromLayoutEncoding, fromPosition);

        int toLayoutEncoding = KnownIntrinsics.readHub(toArray).getLayoutEncoding();
        UnsignedWord toOffset = LayoutEncoding.getArrayElementOffset(toLayoutEncoding, toPosition);

        // The copy only runs forward, which relies on the two objects being distinct.
        assert fromArray != toArray : "Expected fromArray and toArray to be different objects";
        assert (LayoutEncoding.getArrayIndexScale(toLayoutEncoding) == getArrayIndexScale(JavaKind.Byte)) : "Expected a byte[]";
        assert (LayoutEncoding.getArrayIndexScale(toLayoutEncoding) == LayoutEncoding.getArrayIndexScale(fromLayoutEncoding)) : "Expected fromArray and toArray to have the same array element size";

        // length counts elements; this equals a byte count only because the scale was asserted to
        // match a byte's scale.
        JavaMemoryUtil.copyPrimitiveArrayForward(fromArray, fromOffset, toArray, toOffset, WordFactory.signed(length));
    }

    /**
     * Folded to a constant when the image is built; HybridPluginFactory also registers a plugin
     * for this method.
     */
    @Fold
    protected static int getArrayIndexScale(JavaKind elementKind) {
        return ConfigurationValues.getObjectLayout().getArrayIndexScale(elementKind);
    }

    /**
     * The descriptor must be a parse-time constant, because the intrinsic puts it directly into
     * the ForeignCallNode.
     */
    @Node.NodeIntrinsic(ForeignCallNode.class)
    private static native void callHybridArraycopy(@Node.ConstantNodeParameter ForeignCallDescriptor descriptor, Object fromArray, int fromPosition, Object toArray, int toPosition, int length);

    /**
     * Not static, so it uses the enclosing instance's arraycopySnippet and template().
     */
    final class ByteArraycopyLowering implements NodeLoweringProvider<HybridArraycopyNode> {

        @Override
        public void lower(HybridArraycopyNode node, LoweringTool tool) {
            lowerArraycopy(node, tool);
        }

        public void lowerArraycopy(HybridArraycopyNode arraycopy, LoweringTool tool) {
            // The guards and lowering stages are part of the key, so each phase gets a matching
            // template.
            SnippetTemplate.Arguments args = new SnippetTemplate.Arguments(arraycopySnippet, arraycopy.graph().getGuardsStage(), tool.getLoweringStage());
            args.add("fromArray", arraycopy.getSource());
            args.add("fromIndex", arraycopy.getSourcePosition());
            args.add("toArray", arraycopy.getDestination());
            args.add("toIndex", arraycopy.getDestinationPosition());
            args.add("length", arraycopy.getLength());
            // Constant arguments take part in specialization, so each elementKind and
            // hasSideEffect pair gets its own template.
            args.addConst("elementKind", arraycopy.getElementKind());
            args.addConst("hasSideEffect", arraycopy.hasSideEffect());

            SnippetTemplate template = template(tool, arraycopy, args);
            // Replaces the node with the instantiated snippet graph, rewiring its uses through the
            // default replacer.
            template.instantiate(tool.getMetaAccess(), arraycopy, SnippetTemplate.DEFAULT_REPLACER, args);
        }
    }
}
