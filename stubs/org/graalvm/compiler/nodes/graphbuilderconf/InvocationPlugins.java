/* Stand-in for a type of the host program (its compiler): the plugins that replace calls while parsing, by declaring class. */
package org.graalvm.compiler.nodes.graphbuilderconf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.graalvm.compiler.nodes.ValueNode;

public class InvocationPlugins {
    /** Replaces the calls of one method, named by its name and parameter types. */
    public abstract static class InvocationPlugin {
        private final String name;
        private final Class<?>[] argumentTypes;

        protected InvocationPlugin(String name, Class<?>... argumentTypes) {
            this.name = name;
            this.argumentTypes = argumentTypes;
        }

        /** Gives b what replaces a call with these arguments; false leaves the call as it is. */
        public abstract boolean execute(GraphBuilderContext b, ValueNode... args);

        @Override
        public String toString() {
            return name;
        }
    }

    private final Map<Class<?>, List<InvocationPlugin>> plugins = new LinkedHashMap<>();

    /** The class must declare the plugin's method. */
    public void register(Class<?> declaringClass, InvocationPlugin plugin) {
        try {
            declaringClass.getDeclaredMethod(plugin.name, plugin.argumentTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("plugin for a method that " + declaringClass.getName() + " does not declare: " + plugin.name, e);
        }
        plugins.computeIfAbsent(declaringClass, c -> new ArrayList<>()).add(plugin);
    }

    public Map<Class<?>, List<InvocationPlugin>> getPlugins() {
        return plugins;
    }
}
