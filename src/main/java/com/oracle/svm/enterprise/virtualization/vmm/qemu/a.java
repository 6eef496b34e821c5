/*
 * Sets up the launcher feature for the QEMU target. Both main-class methods point at
 * VirtualizationMainWrapper, and the run script comes from the template named qemu_run.template.
 * The feature joins the build only when the selected target is a QemuTarget.
 */
package com.oracle.svm.enterprise.virtualization.vmm.qemu;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationLauncherFeature;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationMainWrapper;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationOptions;

import org.graalvm.nativeimage.hosted.Feature;

/**
 * Feature for the QEMU target, active only when QEMU is the selected target.
 */
@AutomaticallyRegisteredFeature
public class a extends VirtualizationLauncherFeature {
    @Override
    public String getMainClassName() {
        return VirtualizationMainWrapper.class.getName();
    }

    @Override
    public Class<?> getMainClass() {
        return VirtualizationMainWrapper.class;
    }

    @Override
    public String getTemplateName() {
        return "qemu_run.template";
    }

    @Override
    public boolean isInConfiguration(Feature.IsInConfigurationAccess access) {
        // Because this uses instanceof, a subclass of QemuTarget also enables the feature, while a
        // null target or a FirecrackerTarget leaves it out.
        return VirtualizationOptions.peekTarget() instanceof QemuTarget;
    }
}
