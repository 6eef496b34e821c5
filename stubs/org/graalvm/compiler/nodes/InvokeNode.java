/* Stand-in for a type of the host program (its compiler): a call in the control flow. */
package org.graalvm.compiler.nodes;

public class InvokeNode extends FixedNode {
    private CallTargetNode callTarget;

    public InvokeNode(CallTargetNode callTarget) {
        super(callTarget.returnStamp().getTrustedStamp());
        this.callTarget = callTarget;
    }

    public CallTargetNode callTarget() {
        return callTarget;
    }

    public void setCallTarget(CallTargetNode callTarget) {
        this.callTarget = callTarget;
    }
}
