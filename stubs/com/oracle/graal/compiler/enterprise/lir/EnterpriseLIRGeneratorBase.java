/* Stand-in for a type of the host program (its compiler): the base of extended low-level code generators. */
package com.oracle.graal.compiler.enterprise.lir;

import org.graalvm.compiler.lir.gen.LIRGeneratorTool;

public interface EnterpriseLIRGeneratorBase extends LIRGeneratorTool {
}
