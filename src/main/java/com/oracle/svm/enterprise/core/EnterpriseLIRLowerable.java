/*
 * Node lowering hook. The default generate casts the builder's LIR generator to
 * EnterpriseLIRGeneratorTool and passes both to emitWith; any other generator kind makes that cast
 * throw ClassCastException.
 */
package com.oracle.svm.enterprise.core;

import org.graalvm.compiler.nodes.spi.LIRLowerable;
import org.graalvm.compiler.nodes.spi.NodeLIRBuilderTool;

public interface EnterpriseLIRLowerable extends LIRLowerable {

    void emitWith(NodeLIRBuilderTool generator, EnterpriseLIRGeneratorTool enterpriseLirGen);

    default void generate(NodeLIRBuilderTool gen) {
        emitWith(gen, (EnterpriseLIRGeneratorTool) gen.getLIRGeneratorTool());
    }
}
