/* PLACEHOLDER */
package org.graalvm.compiler.nodes.graphbuilderconf;

public interface GeneratedPluginInjectionProvider {
}
