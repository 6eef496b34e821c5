/*
 * An Infopoint subclass that adds nothing to its parent; only its type tells these infopoints
 * apart from other infopoints.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import jdk.vm.ci.code.DebugInfo;
import jdk.vm.ci.code.site.Infopoint;
import jdk.vm.ci.code.site.InfopointReason;

public class PltGotInfopoint extends Infopoint {
    public PltGotInfopoint(int pcOffset, DebugInfo debugInfo, InfopointReason reason) {
        super(pcOffset, debugInfo, reason);
    }
}
