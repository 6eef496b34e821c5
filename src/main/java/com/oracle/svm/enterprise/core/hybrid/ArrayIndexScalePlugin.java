package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.api.replacements.SnippetReflectionProvider;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.PluginReplacementNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;

/**
 * Replaces a call with a constant-kind argument by the array index scale for that kind, computed
 * at build time.
 */
final class ArrayIndexScalePlugin implements PluginReplacementNode.ReplacementFunction {

    static PluginReplacementNode.ReplacementFunction FUNCTION = new ArrayIndexScalePlugin();

    public boolean replace(GraphBuilderContext b, GeneratedPluginInjectionProvider injection, Stamp stamp, NodeInputList<ValueNode> args) {
        // A kind that is not constant cannot be folded, so the call stays as it is.
        if (args.get(0).isConstant()) {
            SnippetReflectionProvider snippetReflection = injection.getInjectedArgument(SnippetReflectionProvider.class);

            /* Obtain a JavaKind from the node given as a parameter to the intrinsic. */
            JavaKind kind = snippetReflection.asObject(JavaKind.class, args.get(0).asJavaConstant());
            assert kind != null;

            /* Compute the array index scale for the given kind during hosted execution */
            ConstantNode factor = ConstantNode.forConstant(JavaConstant.forInt(HybridByteArraycopySnippets.getArrayIndexScale(kind)), b.getMetaAccess(), b.getGraph());

            /* And finally return the result as a replacement */
            b.push(JavaKind.Int, factor);
            // Worked example: JavaKind.Byte pushes the int constant 1.
            return true;
        }
        return false;
    }
}
