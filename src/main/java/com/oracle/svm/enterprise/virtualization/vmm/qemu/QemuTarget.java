/*
 * Marks QEMU as a virtualization target, with "qemu" as its configuration name; the feature in
 * this package checks for this type.
 */
package com.oracle.svm.enterprise.virtualization.vmm.qemu;

import com.oracle.svm.enterprise.virtualization.core.VirtualizationTarget;

public class QemuTarget extends VirtualizationTarget {
    @Override
    public String getConfigName() {
        return "qemu";
    }
}
