/* Stand-in for a type of the host program (its compiler): a service that registers generated invocation plugins. */
package org.graalvm.compiler.nodes.graphbuilderconf;

public interface GeneratedPluginFactory {
    void registerPlugins(InvocationPlugins plugins, GeneratedPluginInjectionProvider injection);
}
