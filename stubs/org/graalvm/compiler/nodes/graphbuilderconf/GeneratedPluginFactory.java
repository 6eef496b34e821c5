/* PLACEHOLDER */
package org.graalvm.compiler.nodes.graphbuilderconf;

public interface GeneratedPluginFactory {
    void registerPlugins(InvocationPlugins plugins, GeneratedPluginInjectionProvider injection);
}
