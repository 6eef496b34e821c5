/* Stand-in for a type of the host program (its compiler): a call in the control flow that may throw. */
package org.graalvm.compiler.nodes;

public class InvokeWithExceptionNode extends InvokeNode {
    public InvokeWithExceptionNode(CallTargetNode callTarget) {
        super(callTarget);
    }
}
