/*
 * Checks the safepoint-check foreign call. A plain build must register its descriptor, and the
 * descriptor's target method enterSlowPathSafepointCheckObject must be an analysis root whose
 * recorded reason names the registering class. Invoked reflectively, the target must return its
 * argument unchanged and raise the slow-path check count by exactly one.
 */
package com.oracle.svm.enterprise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.svm.core.thread.Safepoint;
import com.oracle.svm.hosted.ImageBuildStart;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** Job 6: the safepoint-check foreign call is registered, rooted, and runs the slow path. */
class SafepointCheckForeignCallTest {
    @Test
    void registeredRootedAndCalled() throws Exception {
        ImageBuildStart.Build build = ImageBuildStart.run();
        assertTrue(build.foreignCalls.getForeignCalls().contains(SafepointCheckForeignCalls.safepointCheckCallDescriptor));
        AnalysisMethod root = SafepointCheckForeignCalls.safepointCheckCallDescriptor.findMethod(build.beforeAnalysis.getMetaAccess());
        assertEquals("enterSlowPathSafepointCheckObject", root.getName());
        assertEquals("TailCallForeignCalls, registered in " + as.class, build.beforeAnalysis.getRoots().get(root));

        // invoke is called with a null receiver, so the target must be static; setAccessible lets
        // reflection call it whatever its access modifier.
        Method target = (Method) root.getJavaMethod();
        target.setAccessible(true);
        // The count is read just before the call, so the +1 check covers this single call only.
        long slowPaths = Safepoint.getSlowPathChecks();
        Object value = new Object();
        assertSame(value, target.invoke(null, value));
        assertEquals(slowPaths + 1, Safepoint.getSlowPathChecks());
    }
}
