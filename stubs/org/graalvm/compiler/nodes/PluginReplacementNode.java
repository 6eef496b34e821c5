/* Stand-in for a type of the host program (its compiler): stands for a call until a plugin's function replaces it; here only that function's type. */
package org.graalvm.compiler.nodes;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;

public final class PluginReplacementNode {
    private PluginReplacementNode() {
    }

    /** Gives b what replaces the call; false leaves the call as it is. */
    public interface ReplacementFunction {
        boolean replace(GraphBuilderContext b, GeneratedPluginInjectionProvider injection, Stamp stamp, NodeInputList<ValueNode> args);
    }
}
