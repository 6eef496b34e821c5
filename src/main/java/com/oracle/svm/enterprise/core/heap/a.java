/*
 * Feature that swaps in SubstrateAllocationLowerings for the allocation snippets and adds its
 * vector array lowerings to the shared lowering map. Both actions go through shared registries:
 * the ImageSingletons entry and the map passed to registerLowerings.
 */
package com.oracle.svm.enterprise.core.heap;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.SubstrateAllocationSnippets;
import com.oracle.svm.enterprise.core.graal.snippets.SubstrateAllocationLowerings;

import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.nativeimage.ImageSingletons;

@AutomaticallyRegisteredFeature
public class a implements InternalFeature {

    @Override
    public void afterRegistration(AfterRegistrationAccess access) {
        // Done at registration, before any lowering or snippet use, so the string-inlining
        // allocation override is the instance that later code finds.
        ImageSingletons.add(SubstrateAllocationSnippets.class, new SubstrateAllocationLowerings());
    }

    @Override
    public void registerLowerings(RuntimeConfiguration runtimeConfig, OptionValues options, Providers providers,
            Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings, boolean hosted) {

        // The runtime configuration, options, providers and hosted flag are ignored; the same
        // entries are added in every case.
        SubstrateAllocationLowerings.registerLowerings(lowerings);
    }
}
