/*
 * Native-only feature that wires the safepoint-check foreign call into the image. It first gives
 * SafepointCheckForeignCalls.foreignCalls to the foreign-calls provider. Before analysis, it
 * resolves each descriptor to its analysis method and registers it as a root, so analysis treats
 * the target as reachable even with no Java callers.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.SubstrateForeignCallsProvider;
import com.oracle.svm.core.snippets.SnippetRuntime;
import com.oracle.svm.hosted.FeatureImpl;

import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;
import org.graalvm.nativeimage.impl.InternalPlatform;

@AutomaticallyRegisteredFeature
@Platforms(InternalPlatform.NATIVE_ONLY.class)
final class as implements InternalFeature {

    @Override
    public void registerForeignCalls(SubstrateForeignCallsProvider foreignCalls) {
        foreignCalls.register(SafepointCheckForeignCalls.foreignCalls);
    }

    @Override
    public void beforeAnalysis(Feature.BeforeAnalysisAccess a) {
        FeatureImpl.BeforeAnalysisAccessImpl access = (FeatureImpl.BeforeAnalysisAccessImpl) a;

        for (SnippetRuntime.SubstrateForeignCallDescriptor foreignCall : SafepointCheckForeignCalls.foreignCalls) {
            // The descriptor is resolved through the analysis meta access, which is why the cast
            // to AnalysisMethod holds. The reason string names this class in the root
            // registration.
            access.registerAsRoot((AnalysisMethod) foreignCall.findMethod(access.getMetaAccess()), true, "TailCallForeignCalls, registered in " + as.class);
        }
    }
}
