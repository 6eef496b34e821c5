/* Stand-in for a type of the host program (its compiler): what the bytecode parser offers a plugin. */
package org.graalvm.compiler.nodes.graphbuilderconf;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.MetaAccessProvider;

import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.ValueNode;

public interface GraphBuilderContext {
    MetaAccessProvider getMetaAccess();

    StructuredGraph getGraph();

    /** Gives the parser a value as the result of the replaced call. */
    void push(JavaKind kind, ValueNode value);

    default <T extends ValueNode> T add(T node) {
        return getGraph().add(node);
    }
}
