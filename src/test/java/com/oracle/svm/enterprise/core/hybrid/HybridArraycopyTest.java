/*
 * Checks the string-inlining invocation plugins and the hybrid byte copy. A minimal parser records
 * pushed values and the graph's last node, and plugins are looked up by their toString name. The
 * inlining queries and getArrayIndexScale for a constant byte kind each push 1, and a non-constant
 * kind is refused. callHybridArraycopy emits a foreign call, byteArraycopy emits a node that
 * lowers to hybridArraycopySnippet, and the copy's target method copies bytes and throws on null
 * or out-of-range input.
 */
package com.oracle.svm.enterprise.core.hybrid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.enterprise.core.graal.snippets.AllocationLoweringsTest;
import com.oracle.svm.hosted.HostedInjectionProvider;
import com.oracle.svm.hosted.ImageBuildStart;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.MetaAccessProvider;

import org.graalvm.compiler.api.replacements.SnippetReflectionProvider;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.extended.ForeignCallNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins.InvocationPlugin;
import org.graalvm.compiler.replacements.SnippetTemplate.SnippetCall;
import org.junit.jupiter.api.Test;

/** Job 9: string inlining plugins and hybrid byte copies. */
class HybridArraycopyTest {
    /** The parser's side: the graph, and the values that plugins push. */
    static final class Parser implements GraphBuilderContext {
        final StructuredGraph graph = new StructuredGraph(StructuredGraph.GuardsStage.FLOATING_GUARDS);
        /**
         * Values pushed by plugins, in order; the kind is not kept.
         */
        final List<ValueNode> pushed = new ArrayList<>();

        /**
         * The node added most recently, taken as the last in the graph's node list; this is how
         * emitted nodes are inspected.
         */
        Object last() {
            return graph.getNodes().get(graph.getNodes().size() - 1);
        }

        @Override
        public MetaAccessProvider getMetaAccess() {
            // Null meta access, so the plugins exercised here must not need it.
            return null;
        }

        @Override
        public StructuredGraph getGraph() {
            return graph;
        }

        @Override
        public void push(JavaKind kind, ValueNode value) {
            pushed.add(value);
        }
    }

    static InvocationPlugin plugin(ImageBuildStart.Build build, Class<?> owner, String name) {
        // orElseThrow fails the test with NoSuchElementException when the owner has no plugin of
        // that name.
        return build.plugins.getPlugins().get(owner).stream().filter(p -> p.toString().equals(name)).findFirst().orElseThrow();
    }

    static ValueNode value() {
        // An anonymous subclass gives a fresh, non-constant int-stamped value, used where a plugin
        // must not see a constant.
        return new ValueNode(new Stamp(JavaKind.Int)) {
        };
    }

    /** The throwing copy target, reached as the host reaches a foreign call's method. */
    static Method throwingCopy(ImageBuildStart.Build build) {
        // Takes entry 1 of the registered foreign calls as the copy; the name check below confirms
        // it is doHybridByteArraycopy.
        Method method = (Method) build.foreignCalls.getForeignCalls().get(1).findMethod(build.beforeAnalysis.getMetaAccess()).getJavaMethod();
        assertEquals("doHybridByteArraycopy", method.getName());
        method.setAccessible(true);
        return method;
    }

    @Test
    void pluginsLoweringAndCopy() throws Exception {
        ImageBuildStart.Build build = ImageBuildStart.run("-H:+UseStringInlining");
        Parser b = new Parser();
        assertTrue(plugin(build, StringInliningSupport.class, "couldUseStringInlining").execute(b));
        assertTrue(plugin(build, StringInliningSupport.class, "useStringInlining").execute(b));
        SnippetReflectionProvider reflection = new HostedInjectionProvider().getInjectedArgument(SnippetReflectionProvider.class);
        InvocationPlugin scale = plugin(build, HybridByteArraycopySnippets.class, "getArrayIndexScale");
        assertTrue(scale.execute(b, new ConstantNode(reflection.forObject(JavaKind.Byte))));
        // A non-constant kind is refused and pushes nothing, so exactly three values are pushed in
        // all.
        assertFalse(scale.execute(b, value()));
        // All three are the constant 1: two from the inlining queries with the option on, and one
        // from the byte index scale of 1 byte per element.
        assertEquals(List.of(1, 1, 1), b.pushed.stream().map(v -> v.asJavaConstant().asInt()).toList());

        Object descriptor = build.foreignCalls.getForeignCalls().get(1);
        // The first argument is the descriptor as a constant, and the other five are the copy's
        // operands.
        ValueNode[] args = {new ConstantNode(reflection.forObject(descriptor)), value(), value(), value(), value(), value()};
        assertTrue(plugin(build, HybridByteArraycopySnippets.class, "callHybridArraycopy").execute(b, args));
        ForeignCallNode call = (ForeignCallNode) b.last();
        assertSame(descriptor, call.getDescriptor());
        // The descriptor argument is consumed, and the call receives the remaining five in order.
        assertEquals(List.of(args).subList(1, 6), call.getArguments());

        // Feeds the foreign call's five operands to byteArraycopy.
        assertTrue(plugin(build, StringInliningSupport.class, "byteArraycopy").execute(b, call.getArguments().toArray(new ValueNode[0])));
        HybridArraycopyNode copy = (HybridArraycopyNode) b.last();
        SnippetCall snippet = (SnippetCall) AllocationLoweringsTest.lower(build.hostedLowerings, copy);
        assertEquals("hybridArraycopySnippet", snippet.getSnippet().getMethod().getName());
        // The snippet receives the five operands unchanged, then the element kind Byte, then true.
        assertEquals(List.of(args[1], args[2], args[3], args[4], args[5], JavaKind.Byte, true), List.copyOf(snippet.getArguments().values()));

        byte[] to = new byte[3];
        // Copies 3 bytes from index 1 of {1, 2, 3, 4, 5} into index 0, so to becomes {2, 3, 4}.
        throwingCopy(build).invoke(null, new byte[]{1, 2, 3, 4, 5}, 1, to, 0, 3);
        assertArrayEquals(new byte[]{2, 3, 4}, to);

        b = new Parser();
        // A run without UseStringInlining: the plugin still succeeds but pushes 0.
        assertTrue(plugin(ImageBuildStart.run(), StringInliningSupport.class, "couldUseStringInlining").execute(b));
        assertEquals(0, b.pushed.get(0).asJavaConstant().asInt());
    }

    @Test
    void copyTargetRefusesNullAndOutOfBounds() {
        Method copy = throwingCopy(ImageBuildStart.run("-H:+UseStringInlining"));
        byte[] to = new byte[3];
        // Reflection wraps whatever the target throws in InvocationTargetException, so the cause
        // is the one checked.
        assertInstanceOf(NullPointerException.class, assertThrows(InvocationTargetException.class, () -> copy.invoke(null, null, 0, to, 0, 1)).getCause());
        // Source offset 3 plus length 3 reaches 6, past the end of the 5-byte source.
        assertInstanceOf(IndexOutOfBoundsException.class, assertThrows(InvocationTargetException.class, () -> copy.invoke(null, new byte[5], 3, to, 0, 3)).getCause());
    }
}
