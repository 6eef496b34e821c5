/*
 * Holds build-time option keys, each a static HostedOptionKey created with its default: false for
 * every Boolean key, 0 for the Integer keys and 0L for the Long key. Code elsewhere reads a key
 * through getValue, as useCompressedReferences does, and two nested classes group the experimental
 * keys and the graph-debug keys.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.option.HostedOptionKey;

/**
 * The options that EnterpriseOptionDescriptors describes. Each key's value type is the one its
 * descriptor declares.
 */
public class EnterpriseOptions {
    public static final HostedOptionKey<Boolean> AOTPriorityInline = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> CopyPrimitiveElementArrays = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> DumpMethodsData = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> EnableCFI = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> GraalOS = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Integer> MaxRuntimeCodeOffsetInstructions = new HostedOptionKey<>(0);

    public static final HostedOptionKey<Boolean> OptionalIdentityHashCodes = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> ProtectionKeys = new HostedOptionKey<>(false);

    /**
     * The default is written 0L because the key's type is Long; a plain 0 would box to Integer and
     * not match the type argument.
     */
    public static final HostedOptionKey<Long> ReservedAuxiliaryImageBytes = new HostedOptionKey<>(0L);

    public static final HostedOptionKey<Boolean> SafepointCheckInEpilogue = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> StackOverflowCheckInPrologue = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> UseCompressedReferenceShift = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> UseCompressedReferences = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> UseG1GC = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> UseMethodChecks = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> UsePartialEscapeSelectiveInlining = new HostedOptionKey<>(false);

    /**
     * Reads the option on every call, with no folding, so it returns whatever value the option
     * holds at the time of the call.
     */
    public static boolean useCompressedReferences() {
        return UseCompressedReferences.getValue();
    }

    public static class ExperimentalOptions {
        public static final HostedOptionKey<Boolean> CompileInPerThreadReusedIsolates = new HostedOptionKey<>(false);

        /**
         * Read by StringInliningSupport.useStringInlining, which is folded to a constant while
         * parsing; when it is true, HybridFeature is in the configuration.
         */
        public static final HostedOptionKey<Boolean> UseStringInlining = new HostedOptionKey<>(false);
    }

    public static class GraphDebugOptions {
        public static final HostedOptionKey<Boolean> inspectGraphs = new HostedOptionKey<>(false);

        public static final HostedOptionKey<Integer> typeFlowPrinterInRadius = new HostedOptionKey<>(0);

        public static final HostedOptionKey<Integer> typeFlowPrinterOutRadius = new HostedOptionKey<>(0);
    }
}
