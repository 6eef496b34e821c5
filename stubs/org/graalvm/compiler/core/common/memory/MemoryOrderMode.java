/* Stand-in for a type of the host program (its compiler): the ordering a memory access keeps. */
package org.graalvm.compiler.core.common.memory;

public enum MemoryOrderMode {
    PLAIN
}
