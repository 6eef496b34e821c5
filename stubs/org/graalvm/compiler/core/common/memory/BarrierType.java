/* Stand-in for a type of the host program (its compiler): the garbage-collector barrier a memory access needs. */
package org.graalvm.compiler.core.common.memory;

public enum BarrierType {
    NONE
}
