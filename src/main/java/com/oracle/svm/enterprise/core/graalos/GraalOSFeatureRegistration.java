/*
 * Hosted-only service entry that reports, through getClassName, the fully qualified name of the
 * feature class b in this package so the image builder can find and register that feature.
 */
package com.oracle.svm.enterprise.core.graalos;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

@Platforms(Platform.HOSTED_ONLY.class)
public final class GraalOSFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {
    public String getClassName() {
        return "com.oracle.svm.enterprise.core.graalos.b";
    }
}
