/*
 * Registers the graph builder plugins for HybridByteArraycopySnippets' intrinsic methods, passing
 * the injection provider to each plugin.
 */
package com.oracle.svm.enterprise.core.hybrid;

import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginFactory;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

public class HybridPluginFactory implements GeneratedPluginFactory {
    @Override
    public void registerPlugins(InvocationPlugins plugins, GeneratedPluginInjectionProvider injection) {
        // Both plugins are registered on the same class, the one declaring callHybridArraycopy and
        // getArrayIndexScale.
        plugins.register(HybridByteArraycopySnippets.class, new CallHybridArraycopyPlugin(injection));
        plugins.register(HybridByteArraycopySnippets.class, new GetArrayIndexScalePlugin(injection));
    }
}
