/* Stand-in for a type of the host program (its compiler): what a node is given to emit low-level code. */
package org.graalvm.compiler.nodes.spi;

import org.graalvm.compiler.lir.gen.LIRGeneratorTool;

public interface NodeLIRBuilderTool {
    LIRGeneratorTool getLIRGeneratorTool();
}
