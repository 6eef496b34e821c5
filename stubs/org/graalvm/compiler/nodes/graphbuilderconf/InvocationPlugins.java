/* PLACEHOLDER */
package org.graalvm.compiler.nodes.graphbuilderconf;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvocationPlugins {
    private final Map<Class<?>, List<Object>> plugins = new LinkedHashMap<>();

    public Map<Class<?>, List<Object>> getPlugins() {
        return plugins;
    }
}
