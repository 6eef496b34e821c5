/* Stand-in for a type of the host program: lowers one kind of node. */
package com.oracle.svm.core.graal.snippets;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.spi.LoweringTool;

public interface NodeLoweringProvider<T extends Node> {
    void lower(T node, LoweringTool tool);
}
