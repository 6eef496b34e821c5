/* Stand-in for a type of the host program: the AArch64 feature that registers the default lowerings, here the invoke lowering. */
package com.oracle.svm.core.graal.snippets.aarch64;

import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.graal.meta.RuntimeConfiguration;
import com.oracle.svm.core.graal.snippets.NodeLoweringProvider;
import com.oracle.svm.core.graal.snippets.NonSnippetLowerings;

import java.util.Map;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;

public class AArch64SnippetsFeature implements InternalFeature {
    @Override
    public void registerLowerings(RuntimeConfiguration runtimeConfig, OptionValues options, Providers providers,
                    Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings, boolean hosted) {
        NonSnippetLowerings.registerInvokeLowering(runtimeConfig, lowerings);
    }
}
