/*
 * Builds an image of App, hands the types and methods of its before-analysis universe to
 * AnalysisIdAdapter, and checks that each type and method looked up by its own id is the same
 * object. An id one past the number of types, or of methods, is expected to find nothing.
 */
package com.oracle.svm.enterprise.hosted.pgo.adapters;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;
import com.oracle.graal.pointsto.meta.AnalysisUniverse;
import com.oracle.svm.hosted.ImageBuildStart;

import org.junit.jupiter.api.Test;

class AnalysisIdAdapterTest {
    static class App {
        static void run() {
        }
    }

    @Test
    void idsOfTheUniverseAreFoundAgain() {
        AnalysisUniverse universe = ImageBuildStart.run(App.class.getName()).beforeAnalysis.getUniverse();
        AnalysisIdAdapter adapter = new AnalysisIdAdapter(universe.getTypes(), universe.getMethods());
        for (AnalysisType type : universe.getTypes()) {
            assertSame(type, adapter.lookupType(adapter.typeId(type)));
        }
        for (AnalysisMethod method : universe.getMethods()) {
            assertSame(method, adapter.lookupMethod(adapter.methodId(method)));
        }
        assertNull(adapter.lookupType(universe.getTypes().size() + 1));
        assertNull(adapter.lookupMethod(universe.getMethods().size() + 1));
    }
}
