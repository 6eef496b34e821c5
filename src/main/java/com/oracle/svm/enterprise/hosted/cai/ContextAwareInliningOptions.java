package com.oracle.svm.enterprise.hosted.cai;

import com.oracle.svm.core.option.HostedOptionKey;

/**
 * The options of context-aware inlining. PGO turns it on; adopted profiles turn it off.
 */
public class ContextAwareInliningOptions {
    /** Should inlining use the calling contexts of the profiles? */
    public static final HostedOptionKey<Boolean> ContextAwareInlining = new HostedOptionKey<>(false);
}
