package com.oracle.svm.enterprise.core.hybrid;

import com.oracle.svm.enterprise.core.EnterpriseOptions;

import org.graalvm.compiler.api.replacements.Fold;
import org.graalvm.compiler.graph.Node;

/**
 * Whether strings keep their bytes inline, decided at build time by the UseStringInlining option.
 */
public final class StringInliningSupport {

    /**
     * Folded to a constant while parsing, so code for the other setting is never compiled.
     */
    @Fold
    public static boolean useStringInlining() {
        return EnterpriseOptions.ExperimentalOptions.UseStringInlining.getValue();
    }

    /**
     * Replaced by a constant while parsing (see StringInliningPlugin).
     */
    public static boolean couldUseStringInlining() {
        return useStringInlining();
    }

    /**
     * Copies bytes of an inlined string; each call becomes a HybridArraycopyNode while parsing.
     */
    @Node.NodeIntrinsic(HybridArraycopyNode.class)
    public static native void byteArraycopy(Object fromArray, int fromIndex, Object toArray, int toIndex, int length);
}
