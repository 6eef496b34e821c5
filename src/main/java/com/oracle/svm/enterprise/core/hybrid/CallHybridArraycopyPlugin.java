/*
 * Turns each parsed call of callHybridArraycopy into whatever
 * ForeignCallIntrinsicFunction.FUNCTION builds from the builder, the kept injection provider, a
 * void stamp and the call's arguments, and returns its answer on whether the call was handled.
 */
package com.oracle.svm.enterprise.core.hybrid;

import org.graalvm.compiler.core.common.spi.ForeignCallDescriptor;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

/**
 * Plugin of HybridByteArraycopySnippets.callHybridArraycopy: applies ForeignCallIntrinsicFunction.
 */
final class CallHybridArraycopyPlugin extends InvocationPlugins.InvocationPlugin {
    private final GeneratedPluginInjectionProvider injection;

    CallHybridArraycopyPlugin(GeneratedPluginInjectionProvider injection) {
        // The name and the six parameter types must equal the target method's signature, a
        // ForeignCallDescriptor followed by object, int, object, int and int, because the plugin
        // is matched by name and parameter types.
        super("callHybridArraycopy", ForeignCallDescriptor.class, Object.class, int.class, Object.class, int.class, int.class);
        this.injection = injection;
    }

    @Override
    public boolean execute(GraphBuilderContext b, ValueNode... args) {
        return ForeignCallIntrinsicFunction.FUNCTION.replace(b, injection, injection.getInjectedStamp(void.class, false), new NodeInputList<>(args));
    }
}
