/*
 * Installs an invoke lowering that sends calls to selected methods through a global offset table
 * during hosted compilation. register builds one PltGotInvokeLowering from the PltGotSupport and
 * GotLayout image singletons and maps it to both InvokeNode and InvokeWithExceptionNode, replacing
 * whatever lowering those keys held. When a direct call is lowered, the target is tested with
 * PltGotSupport.usesPltGot. Matching calls become a GotCallTargetNode whose address is read from
 * the method's GOT entry at a fixed offset from the heap base register, and the rest fall back to
 * the superclass's direct call.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import com.oracle.svm.core.FrameAccess;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.graal.meta.KnownOffsets;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.nodes.ReadReservedRegister;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.NonSnippetLowerings;
import com.oracle.svm.core.meta.SharedMethod;
import com.oracle.svm.enterprise.core.pltgot.GotLayout;
import com.oracle.svm.enterprise.core.pltgot.GotOffsets;
import com.oracle.svm.enterprise.core.pltgot.PltGotSupport;

import java.util.Map;
import java.util.function.Predicate;

import jdk.vm.ci.code.CallingConvention;
import jdk.vm.ci.meta.JavaType;

import org.graalvm.compiler.core.common.memory.BarrierType;
import org.graalvm.compiler.core.common.memory.MemoryOrderMode;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.CallTargetNode;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.InvokeNode;
import org.graalvm.compiler.nodes.InvokeWithExceptionNode;
import org.graalvm.compiler.nodes.LoweredCallTargetNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.MethodCallTargetNode;
import org.graalvm.compiler.nodes.memory.ReadNode;
import org.graalvm.compiler.nodes.memory.address.OffsetAddressNode;
import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.word.LocationIdentity;

@Platforms(Platform.HOSTED_ONLY.class)
public final class PltGotLowering {
    /**
     * Both singletons must already be in ImageSingletons when this runs; the feature classes add
     * them in duringSetup.
     */
    public static void register(RuntimeConfiguration runtimeConfig, Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
        // The method reference binds to the singleton looked up now, so every later test goes to
        // that same PltGotSupport instance.
        Predicate<SharedMethod> methodFilter = ImageSingletons.lookup(PltGotSupport.class)::usesPltGot;
        GotLayout gotLayout = ImageSingletons.lookup(GotLayout.class);

        // A single instance serves both invoke node types, so calls with and without an exception
        // edge are lowered the same way.
        PltGotInvokeLowering lowering = new PltGotInvokeLowering(runtimeConfig, methodFilter, gotLayout);
        lowerings.put(InvokeNode.class, lowering);
        lowerings.put(InvokeWithExceptionNode.class, lowering);
    }

    @Platforms(Platform.HOSTED_ONLY.class)
    private static final class PltGotInvokeLowering extends NonSnippetLowerings.InvokeLowering {
        private final Predicate<SharedMethod> methodFilter;
        private final GotLayout gotLayout;

        PltGotInvokeLowering(RuntimeConfiguration runtimeConfig, Predicate<SharedMethod> methodFilter, GotLayout gotLayout) {
            // The base invoke lowering gets the VerifyTypes option value as read here and the
            // KnownOffsets singleton.
            super(runtimeConfig, SubstrateOptions.VerifyTypes.getValue(), KnownOffsets.singleton());
            this.methodFilter = methodFilter;
            this.gotLayout = gotLayout;
        }

        @Override
        protected LoweredCallTargetNode createDirectCall(StructuredGraph graph, MethodCallTargetNode callTarget,
                                                         NodeInputList<ValueNode> parameters, JavaType[] signature,
                                                         CallingConvention.Type callType, CallTargetNode.InvokeKind invokeKind,
                                                         SharedMethod targetMethod, FixedNode invoke) {
            // The predicate is checked at each call site, so every call to a selected method takes
            // the GOT path and all others stay direct.
            if (methodFilter.test(targetMethod)) {
                // The call target address is loaded from the method's GOT entry, addressed relative to the heap base register.
                ValueNode reservedHeapBase = graph.addOrUnique(ReadReservedRegister.createReadHeapBaseNode(graph));
                // The entry index picks this method's slot; GotOffsets.entryOffset turns it into
                // the displacement added to the heap base.
                int gotIndex = gotLayout.entryIndex(targetMethod);

                // A word-kind constant, so the offset has the same width as the heap base value it
                // is added to.
                ConstantNode gotOffset = ConstantNode.forIntegerKind(FrameAccess.getWordKind(),
                        GotOffsets.entryOffset(gotIndex), graph);
                // unique() reuses an equal address node already in the graph, so repeated calls to
                // the same method can share one address computation.
                OffsetAddressNode address = graph.unique(new OffsetAddressNode(reservedHeapBase,
                        gotOffset));
                // A plain word read with no barrier; reading ANY_LOCATION makes the compiler treat
                // the load as possibly aliasing any memory write, so it is not moved across them.
                ReadNode loadedMethodAddress = graph.add(new ReadNode(address, LocationIdentity.ANY_LOCATION, FrameAccess.getWordStamp(), BarrierType.NONE, MemoryOrderMode.PLAIN));

                // The lowered call takes its address from the loaded word instead of a direct
                // reference to the target, while keeping the original arguments, return stamp,
                // signature and call kind.
                GotCallTargetNode loweredCall = graph.add(new GotCallTargetNode(loadedMethodAddress, parameters.toArray(ValueNode.EMPTY_ARRAY), callTarget.returnStamp(),
                        signature, targetMethod, callType, invokeKind));

                // The read is a fixed node and must be linked into control flow ahead of the
                // invoke, so the address is loaded before the call uses it.
                graph.addBeforeFixed(invoke, loadedMethodAddress);
                return loweredCall;
            }

            // Methods the predicate rejects keep the ordinary direct call.
            return super.createDirectCall(graph, callTarget, parameters, signature, callType, invokeKind,
                    targetMethod, invoke);
        }
    }
}
