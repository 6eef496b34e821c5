package com.oracle.svm.enterprise.hosted.ml.features.provider;

import com.oracle.svm.core.option.HostedOptionKey;

/**
 * The provider of ML-inferred profiles. Only its options are here.
 */
public class MLProfileProviderFeature {

    public static class Options {
        /** Should profiles be inferred by the ML model? On unless PGO turns it off. */
        public static final HostedOptionKey<Boolean> MLProfileInference = new HostedOptionKey<>(true);
    }
}
