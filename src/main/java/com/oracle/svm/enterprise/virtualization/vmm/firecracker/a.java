/*
 * Sets up the launcher feature for the Firecracker target. Both main-class methods point at
 * VirtualizationMainWrapper, and the run script comes from the template named
 * firecracker_run.template. The feature joins the build only when the selected target is a
 * FirecrackerTarget.
 */
package com.oracle.svm.enterprise.virtualization.vmm.firecracker;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationLauncherFeature;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationMainWrapper;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationOptions;

import org.graalvm.nativeimage.hosted.Feature;

/**
 * Feature for the Firecracker target, active only when Firecracker is the selected target.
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
        return "firecracker_run.template";
    }

    @Override
    public boolean isInConfiguration(Feature.IsInConfigurationAccess access) {
        // Because this uses instanceof, a subclass of FirecrackerTarget also enables the feature,
        // while a null target or any other target, such as a QemuTarget, leaves it out.
        return VirtualizationOptions.peekTarget() instanceof FirecrackerTarget;
    }
}
