package com.oracle.svm.enterprise.core;

import com.oracle.graal.compiler.enterprise.lir.EnterpriseLIRGeneratorBase;

import jdk.vm.ci.meta.Value;

/**
 * Enterprise-specific extensions to the {@link LIRGeneratorTool} interface for node lowering.
 */
public interface EnterpriseLIRGeneratorTool extends EnterpriseLIRGeneratorBase {

    /**
     * Must be implemented by the LIR generator, because EnterpriseLIRLowerable casts the generator
     * tool to this interface.
     */
    void emitSpecial(boolean isStatic, int size, Value result, Value base, Value index, Enum<?> location);
}
