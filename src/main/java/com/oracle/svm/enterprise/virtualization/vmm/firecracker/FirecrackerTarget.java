/*
 * Marks Firecracker as a virtualization target, with "firecracker" as its configuration name; the
 * feature in this package checks for this type.
 */
package com.oracle.svm.enterprise.virtualization.vmm.firecracker;

import com.oracle.svm.enterprise.virtualization.core.VirtualizationTarget;

public class FirecrackerTarget extends VirtualizationTarget {
    @Override
    public String getConfigName() {
        return "firecracker";
    }
}
