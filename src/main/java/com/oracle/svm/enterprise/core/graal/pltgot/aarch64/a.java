/*
 * Turns on PLT/GOT support for AArch64 image builds when EnablePLTGOT is set. It requires the
 * AArch64 snippets feature, adds the PltGotSupport and GotLayout singletons during setup, and
 * then, for hosted compilation only, has PltGotLowering install its invoke lowerings, which read
 * those singletons.
 */
package com.oracle.svm.enterprise.core.graal.pltgot.aarch64;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.aarch64.AArch64SnippetsFeature;
import com.oracle.svm.enterprise.core.graal.pltgot.PltGotLowering;
import com.oracle.svm.enterprise.core.graal.pltgot.PltGotOptions;
import com.oracle.svm.enterprise.core.pltgot.GotLayout;
import com.oracle.svm.enterprise.core.pltgot.PltGotSupport;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.Platform;
import org.graalvm.nativeimage.Platforms;
import org.graalvm.nativeimage.hosted.Feature;

@AutomaticallyRegisteredFeature
@Platforms(Platform.AARCH64.class)
public class a implements InternalFeature {
    @Override
    public boolean isInConfiguration(IsInConfigurationAccess access) {
        // With the option off the feature is left out, so no singletons are added and invokes keep
        // their default lowering.
        return PltGotOptions.EnablePLTGOT.getValue();
    }

    @Override
    public List<Class<? extends Feature>> getRequiredFeatures() {
        // Declares the AArch64 snippets feature as a requirement, so that feature is part of the
        // build whenever this one is.
        return Collections.singletonList(AArch64SnippetsFeature.class);
    }

    @Override
    public void duringSetup(DuringSetupAccess access) {
        // PltGotLowering looks both singletons up when lowerings are registered, which comes later.
        ImageSingletons.add(PltGotSupport.class, new PltGotSupport());
        ImageSingletons.add(GotLayout.class, new GotLayout());
    }

    @Override
    public void registerLowerings(RuntimeConfiguration runtimeConfig, OptionValues options, Providers providers,
                                  Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings, boolean hosted) {
        // Lowerings for runtime compilation are left unchanged; only hosted graphs get GOT-based
        // calls.
        if (hosted) {
            PltGotLowering.register(runtimeConfig, lowerings);
        }
    }
}
