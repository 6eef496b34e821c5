/* Stand-in for a type of the host program (its compiler): a call in the control flow that may throw. */
package org.graalvm.compiler.nodes;

public class InvokeWithExceptionNode extends FixedNode implements Invoke {
    private CallTargetNode callTarget;

    public InvokeWithExceptionNode(CallTargetNode callTarget) {
        super(callTarget.returnStamp().getTrustedStamp());
        this.callTarget = callTarget;
    }

    @Override
    public CallTargetNode callTarget() {
        return callTarget;
    }

    @Override
    public void setCallTarget(CallTargetNode callTarget) {
        this.callTarget = callTarget;
    }
}
