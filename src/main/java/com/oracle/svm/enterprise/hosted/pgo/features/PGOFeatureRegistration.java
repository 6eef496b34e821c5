/*
 * Points the automatic feature registration at PGOFeature by its fully qualified class name, in
 * the image builder only.
 */
package com.oracle.svm.enterprise.hosted.pgo.features;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;

import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;

@Platforms({Platform.HOSTED_ONLY.class})
public final class PGOFeatureRegistration implements AutomaticallyRegisteredFeatureServiceRegistration {
    @Override
    public String getClassName() {
        // The string must match PGOFeature's package and class name exactly, since the compiler
        // does not check it.
        return "com.oracle.svm.enterprise.hosted.pgo.features.PGOFeature";
    }
}
