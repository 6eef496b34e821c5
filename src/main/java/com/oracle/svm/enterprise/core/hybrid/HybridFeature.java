/*
 * Adds the hybrid byte copy support to an image only when strings are inlined. isInConfiguration
 * gates the feature, and the build then calls its two registration hooks, which pass the work on
 * to HybridByteArraycopySnippets.
 */
package com.oracle.svm.enterprise.core.hybrid;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.meta.SubstrateForeignCallsProvider;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;

import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;

/**
 * Registers the hybrid byte copy foreign calls and the lowering of HybridArraycopyNode when strings
 * are inlined.
 */
@AutomaticallyRegisteredFeature
public class HybridFeature implements InternalFeature {

    @Override
    public boolean isInConfiguration(IsInConfigurationAccess access) {
        // The value is fixed at build time by the UseStringInlining option, so a build without it
        // registers neither the foreign calls nor the lowering.
        return StringInliningSupport.useStringInlining();
    }

    @Override
    public void registerForeignCalls(SubstrateForeignCallsProvider foreignCalls) {
        HybridByteArraycopySnippets.registerForeignCalls(foreignCalls);
    }

    /**
     * The hosted flag is not read, so the lowering is registered the same way for hosted and
     * runtime lowerings.
     */
    @Override
    public void registerLowerings(RuntimeConfiguration runtimeConfig, OptionValues options, Providers providers,
            Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings, boolean hosted) {
        // The constructor puts the lowering of HybridArraycopyNode into the map.
        new HybridByteArraycopySnippets(options, providers, lowerings);
    }
}
