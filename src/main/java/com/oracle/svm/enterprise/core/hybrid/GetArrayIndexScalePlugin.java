/*
 * Hands each parsed call of getArrayIndexScale to ArrayIndexScalePlugin.FUNCTION with an int
 * stamp, the target's return type, and reports through the boolean result whether the call was
 * replaced.
 */
package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

/**
 * Plugin of HybridByteArraycopySnippets.getArrayIndexScale: applies ArrayIndexScalePlugin.
 */
final class GetArrayIndexScalePlugin extends InvocationPlugins.InvocationPlugin {
    private final GeneratedPluginInjectionProvider injection;

    GetArrayIndexScalePlugin(GeneratedPluginInjectionProvider injection) {
        // The single JavaKind parameter matches the target method, so args holds exactly one node:
        // the kind argument.
        super("getArrayIndexScale", JavaKind.class);
        this.injection = injection;
    }

    @Override
    public boolean execute(GraphBuilderContext b, ValueNode... args) {
        return ArrayIndexScalePlugin.FUNCTION.replace(b, injection, injection.getInjectedStamp(int.class, false), new NodeInputList<>(args));
    }
}
