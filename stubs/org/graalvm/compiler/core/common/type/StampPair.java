/* Stand-in for a type of the host program (its compiler): the stamp of a call's result. */
package org.graalvm.compiler.core.common.type;

public final class StampPair {
    private final Stamp trustedStamp;

    private StampPair(Stamp trustedStamp) {
        this.trustedStamp = trustedStamp;
    }

    public static StampPair createSingle(Stamp stamp) {
        return new StampPair(stamp);
    }

    public Stamp getTrustedStamp() {
        return trustedStamp;
    }
}
