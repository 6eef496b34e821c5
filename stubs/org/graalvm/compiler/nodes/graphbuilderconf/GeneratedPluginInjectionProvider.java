/* Stand-in for a type of the host program (its compiler): what the builder injects into generated plugins. */
package org.graalvm.compiler.nodes.graphbuilderconf;

import org.graalvm.compiler.core.common.type.Stamp;

public interface GeneratedPluginInjectionProvider {
    <T> T getInjectedArgument(Class<T> type);

    Stamp getInjectedStamp(Class<?> type, boolean nonNull);
}
