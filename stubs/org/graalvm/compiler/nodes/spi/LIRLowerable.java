/* Stand-in for a type of the host program (its compiler): a node that emits its own low-level code. */
package org.graalvm.compiler.nodes.spi;

public interface LIRLowerable {
    void generate(NodeLIRBuilderTool gen);
}
