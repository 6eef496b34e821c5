/*
 * Registers the three graph builder plugins for StringInliningSupport's methods, so the calls in
 * that class are replaced while bytecode is parsed.
 */
package com.oracle.svm.enterprise.core.hybrid;

import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginFactory;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

public class StringInliningPluginFactory implements GeneratedPluginFactory {
    @Override
    public void registerPlugins(InvocationPlugins plugins, GeneratedPluginInjectionProvider injection) {
        // This plugin is built without the injection provider, unlike the two below.
        plugins.register(StringInliningSupport.class, new StringInliningIntrinsicPlugin());
        plugins.register(StringInliningSupport.class, new CouldUseStringInliningPlugin(injection));
        plugins.register(StringInliningSupport.class, new StringInliningFoldPlugin(injection));
    }
}
