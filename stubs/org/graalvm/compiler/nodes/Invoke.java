/* Stand-in for a type of the host program (its compiler): what the two invoke nodes share. */
package org.graalvm.compiler.nodes;

public interface Invoke {
    CallTargetNode callTarget();

    void setCallTarget(CallTargetNode callTarget);
}
