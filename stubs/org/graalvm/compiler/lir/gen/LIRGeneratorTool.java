/* Stand-in for a type of the host program (its compiler): the generator of low-level code, here without members. */
package org.graalvm.compiler.lir.gen;

public interface LIRGeneratorTool {
}
