/*
 * Hands each parsed call of couldUseStringInlining to StringInliningPlugin.FUNCTION with a boolean
 * stamp and the call's arguments, and reports whether the call was replaced.
 */
package com.oracle.svm.enterprise.core.hybrid;

import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

/**
 * Plugin of StringInliningSupport.couldUseStringInlining: applies StringInliningPlugin.
 */
final class CouldUseStringInliningPlugin extends InvocationPlugins.InvocationPlugin {
    private final GeneratedPluginInjectionProvider injection;

    CouldUseStringInliningPlugin(GeneratedPluginInjectionProvider injection) {
        // No parameter types are given, which matches the target method because it takes none, so
        // args is empty.
        super("couldUseStringInlining");
        this.injection = injection;
    }

    @Override
    public boolean execute(GraphBuilderContext b, ValueNode... args) {
        return StringInliningPlugin.FUNCTION.replace(b, injection, injection.getInjectedStamp(boolean.class, false), new NodeInputList<>(args));
    }
}
