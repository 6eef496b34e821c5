/*
 * Registers the AArch64 feature class by returning its fully qualified name as a string, so this
 * string must follow any change to that class's package or name.
 */
package com.oracle.svm.enterprise.core.graal.pltgot.aarch64;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

@Platforms(Platform.HOSTED_ONLY.class)
public final class AArch64PltGotFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {
    @Override
    public String getClassName() {
        return "com.oracle.svm.enterprise.core.graal.pltgot.aarch64.a";
    }
}
