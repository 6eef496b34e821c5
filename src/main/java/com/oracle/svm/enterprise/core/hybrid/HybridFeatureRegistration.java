package com.oracle.svm.enterprise.core.hybrid;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

/**
 * Names the hybrid feature class by its string name; the name must match it exactly.
 */
@Platforms(Platform.HOSTED_ONLY.class)
public final class HybridFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {
    @Override
    public String getClassName() {
        return "com.oracle.svm.enterprise.core.hybrid.HybridFeature";
    }
}
