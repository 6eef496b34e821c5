/*
 * Supplies, at image build time only, the fully qualified name of the Firecracker launcher feature
 * class a in this package, so that it is registered by name.
 */
package com.oracle.svm.enterprise.virtualization.vmm.firecracker;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

@Platforms(Platform.HOSTED_ONLY.class)
public final class FirecrackerFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {
    @Override
    public String getClassName() {
        // This string must match the package and simple name of the feature class a exactly.
        return "com.oracle.svm.enterprise.virtualization.vmm.firecracker.a";
    }
}
