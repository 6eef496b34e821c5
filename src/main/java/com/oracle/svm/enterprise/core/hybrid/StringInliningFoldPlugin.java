package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.nodes.ConstantNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

/**
 * Plugin of the @Fold method StringInliningSupport.useStringInlining: the call becomes the value
 * that the method has at build time.
 */
final class StringInliningFoldPlugin extends InvocationPlugins.InvocationPlugin {

    /**
     * The folded method takes no injected arguments, so the injection is not kept.
     */
    StringInliningFoldPlugin(GeneratedPluginInjectionProvider injection) {
        super("useStringInlining");
    }

    @Override
    public boolean execute(GraphBuilderContext b, ValueNode... args) {
        b.push(JavaKind.Boolean, ConstantNode.forConstant(JavaConstant.forBoolean(StringInliningSupport.useStringInlining()), b.getMetaAccess(), b.getGraph()));
        return true;
    }
}
