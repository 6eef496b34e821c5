package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.PluginReplacementNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;

/** Evaluates {@link StringInliningSupport#couldUseStringInlining()}
 * during bytecode parsing into a constant. */
final class StringInliningPlugin implements PluginReplacementNode.ReplacementFunction {

    /**
     * Always returns true and ignores its arguments, so every call is replaced.
     */
    static PluginReplacementNode.ReplacementFunction FUNCTION = new StringInliningPlugin();

    @Override
    public boolean replace(GraphBuilderContext b, GeneratedPluginInjectionProvider injection, Stamp stamp, NodeInputList<ValueNode> args) {
        /* Evaluate the string inlining check during hosted execution */
        ConstantNode value = ConstantNode.forConstant(JavaConstant.forInt(StringInliningSupport.couldUseStringInlining() ? 1 : 0), b.getMetaAccess(), b.getGraph());

        /* And finally return the result as a replacement */
        b.push(JavaKind.Int, value);
        return true;
    }
}
