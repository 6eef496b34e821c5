/*
 * Declares one foreign call whose target runs the slow-path safepoint check and then returns its
 * argument unchanged. The foreignCalls array holds its descriptor, and feature as registers it as
 * a foreign call and roots it for analysis.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.Uninterruptible;
import com.oracle.svm.core.graal.code.ExplicitCallingConvention;
import com.oracle.svm.core.graal.code.SubstrateCallingConventionKind;
import com.oracle.svm.core.snippets.SnippetRuntime;
import com.oracle.svm.core.snippets.SubstrateForeignCallTarget;
import com.oracle.svm.core.thread.Safepoint;

public final class SafepointCheckForeignCalls {

    /**
     * Found by the method's name as a string, so renaming enterSlowPathSafepointCheckObject breaks
     * this lookup.
     */
    public static final SnippetRuntime.SubstrateForeignCallDescriptor safepointCheckCallDescriptor = SnippetRuntime.findForeignCall(SafepointCheckForeignCalls.class, "enterSlowPathSafepointCheckObject", true);

    static final SnippetRuntime.SubstrateForeignCallDescriptor[] foreignCalls = new SnippetRuntime.SubstrateForeignCallDescriptor[]{safepointCheckCallDescriptor};

    @ExplicitCallingConvention(SubstrateCallingConventionKind.ForwardReturnValue)
    @SubstrateForeignCallTarget(stubCallingConvention = true)
    @Uninterruptible(reason = "Must not contain safepoint checks")
    private static Object enterSlowPathSafepointCheckObject(Object value) throws Throwable {
        // The method is uninterruptible, so the only safepoint work here is this explicit
        // slow-path check, done before the value is handed back.
        Safepoint.slowPathSafepointCheck();
        return value;
    }
}
