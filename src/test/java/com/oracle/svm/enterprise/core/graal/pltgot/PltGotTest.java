/*
 * Checks the PLT/GOT call lowering on the running architecture. With EnablePLTGOT, this
 * architecture's pltgot feature follows its snippets feature. Hosted lowering of InvokeNode and
 * InvokeWithExceptionNode shares one provider nested in PltGotLowering, while runtime lowering
 * keeps the plain invoke lowering. Lowering a direct call turns its target into a
 * GotCallTargetNode that loads the callee address from the reserved register at a negative offset,
 * one slot per distinct method, and PrintGOT prints each new entry. When PltGotSupport declines a
 * method, the direct call stays as it is.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.nodes.ReadReservedRegister;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.NonSnippetLowerings;
import com.oracle.svm.core.graal.snippets.aarch64.AArch64SnippetsFeature;
import com.oracle.svm.core.graal.snippets.amd64.AMD64SnippetsFeature;
import com.oracle.svm.core.meta.SharedMethod;
import com.oracle.svm.enterprise.core.pltgot.PltGotSupport;
import com.oracle.svm.hosted.ImageBuildStart;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.List;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.ResolvedJavaMethod;
import jdk.vm.ci.runtime.JVMCI;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.core.common.type.StampPair;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.CallTargetNode.InvokeKind;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.DirectCallTargetNode;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.InvokeNode;
import org.graalvm.compiler.nodes.InvokeWithExceptionNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.java.MethodCallTargetNode;
import org.graalvm.compiler.nodes.memory.ReadNode;
import org.graalvm.compiler.nodes.memory.address.OffsetAddressNode;
import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platform;
import org.junit.jupiter.api.Test;

class PltGotTest {
    /**
     * JUnit Jupiter creates a new instance for each test method, so each test lowers into its own
     * graph.
     */
    private final StructuredGraph graph = new StructuredGraph(StructuredGraph.GuardsStage.FIXED_DEOPTS);
    /**
     * The single int argument, 42, passed by every call this test builds.
     */
    private final ValueNode argument = ConstantNode.forIntegerKind(JavaKind.Int, 42, graph);

    @Test
    void directInvokesGoThroughTheGot() throws Exception {
        ImageBuildStart.Build build = ImageBuildStart.run("-H:+EnablePLTGOT", "-H:+PrintGOT");
        // includesThisMachine picks the snippets and pltgot feature classes of the running
        // architecture.
        boolean amd64 = new Platform.AMD64().includesThisMachine();
        Class<?> snippets = amd64 ? AMD64SnippetsFeature.class : AArch64SnippetsFeature.class;
        Class<?> own = amd64 ? com.oracle.svm.enterprise.core.graal.pltgot.amd64.a.class : com.oracle.svm.enterprise.core.graal.pltgot.aarch64.a.class;
        Class<?> other = amd64 ? com.oracle.svm.enterprise.core.graal.pltgot.aarch64.a.class : com.oracle.svm.enterprise.core.graal.pltgot.amd64.a.class;
        List<Class<?>> features = build.features.stream().<Class<?>> map(Object::getClass).toList();
        // If its own pltgot feature were missing, indexOf would give -1 and the second comparison
        // would fail.
        assertTrue(features.indexOf(snippets) >= 0 && features.indexOf(snippets) < features.indexOf(own));
        assertFalse(features.contains(other));

        NodeLoweringProvider<?> lowering = build.hostedLowerings.get(InvokeNode.class);
        // The provider is a nested class, so the enclosing class is compared rather than the
        // provider's own class.
        assertSame(PltGotLowering.class, lowering.getClass().getEnclosingClass());
        assertSame(lowering, build.hostedLowerings.get(InvokeWithExceptionNode.class));
        assertSame(NonSnippetLowerings.InvokeLowering.class, build.runtimeLowerings.get(InvokeNode.class).getClass());
        assertSame(NonSnippetLowerings.InvokeLowering.class, build.runtimeLowerings.get(InvokeWithExceptionNode.class).getClass());

        SharedMethod abs = method("abs");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stdout is captured because PrintGOT lines are read back from it; autoflush keeps each
        // line from staying buffered.
        System.setOut(new PrintStream(printed, true));
        try {
            FixedNode invoke = lower(lowering, abs, true);
            GotCallTargetNode call = (GotCallTargetNode) ((InvokeNode) invoke).callTarget();
            ReadNode read = (ReadNode) call.computedAddress();
            OffsetAddressNode address = (OffsetAddressNode) read.getAddress();
            assertInstanceOf(ReadReservedRegister.class, address.getBase());
            // The first GOT entry sits at -8, and entry n sits at -8 * (n + 1), so entry 1 is at
            // -16.
            assertEquals(-8, address.getOffset().asJavaConstant().asLong());
            // The address read comes directly before the invoke in control flow.
            assertSame(invoke, read.next());
            assertEquals(List.of(argument), call.arguments());
            assertSame(abs, call.targetMethod());

            // Lowering abs again reuses entry 0 at -8 instead of adding one, while negateExact
            // takes the next slot, at -16.
            assertEquals(-8, gotOffset(lower(lowering, abs, false)));
            assertEquals(-16, gotOffset(lower(lowering, method("negateExact"), false)));
        } finally {
            // Restores stdout even when an assertion inside the try fails.
            System.setOut(out);
        }
        // Exactly two lines are expected, which shows that repeated abs lowerings printed nothing
        // more.
        assertEquals(List.of("GOT entry 0 at offset -8: java.lang.Math.abs(int)", "GOT entry 1 at offset -16: java.lang.Math.negateExact(int)"),
                        printed.toString().lines().toList());
    }

    @Test
    void unselectedMethodKeepsDirectCall() throws Exception {
        ImageBuildStart.Build build = ImageBuildStart.run("-H:+EnablePLTGOT");
        // Swaps in a support that declines every method. Lowerings are then registered again into
        // the same map, so the InvokeNode entry looked up below is the one made after the swap.
        ImageSingletons.registered().put(PltGotSupport.class, new PltGotSupport() {
            @Override
            public boolean usesPltGot(SharedMethod method) {
                return false;
            }
        });
        PltGotLowering.register(new RuntimeConfiguration(), build.hostedLowerings);

        FixedNode invoke = lower(build.hostedLowerings.get(InvokeNode.class), method("abs"), false);
        assertSame(DirectCallTargetNode.class, ((InvokeNode) invoke).callTarget().getClass());
        // A declined method must add no GOT read to the graph.
        assertTrue(graph.getNodes().stream().noneMatch(ReadNode.class::isInstance));
    }

    /**
     * Builds a static call with the one int argument and wraps it in the chosen invoke kind. It
     * lowers the invoke in place with a null tool and returns the invoke node.
     */
    private FixedNode lower(NodeLoweringProvider<?> lowering, SharedMethod method, boolean withException) {
        MethodCallTargetNode callTarget = graph.add(new MethodCallTargetNode(InvokeKind.Static, method, new ValueNode[]{argument},
                        StampPair.createSingle(new Stamp(JavaKind.Int))));
        FixedNode invoke = graph.add(withException ? new InvokeWithExceptionNode(callTarget) : new InvokeNode(callTarget));
        ((NodeLoweringProvider<Node>) lowering).lower(invoke, null);
        return invoke;
    }

    /**
     * Gives the constant offset of the GOT slot from which the lowered invoke loads its target.
     */
    private static long gotOffset(FixedNode invoke) {
        ReadNode read = (ReadNode) ((GotCallTargetNode) ((InvokeNode) invoke).callTarget()).computedAddress();
        return ((OffsetAddressNode) read.getAddress()).getOffset().asJavaConstant().asLong();
    }

    /** The JDK's own method, seen as a SharedMethod. */
    private static SharedMethod method(String name) throws NoSuchMethodException {
        ResolvedJavaMethod method = JVMCI.getRuntime().getHostJVMCIBackend().getMetaAccess().lookupJavaMethod(Math.class.getMethod(name, int.class));
        // Each call on the proxy is replayed on the JVMCI method through Method.invoke, which
        // works only for methods whose declaring type the JVMCI method's class implements.
        return (SharedMethod) Proxy.newProxyInstance(PltGotTest.class.getClassLoader(), new Class<?>[]{SharedMethod.class}, (p, m, a) -> m.invoke(method, a));
    }
}
