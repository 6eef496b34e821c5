/* Stand-in for a type of the host program (its points-to analysis): finds the analysis view of a class or method. */
package com.oracle.graal.pointsto.meta;

import java.lang.reflect.Executable;

public class AnalysisMetaAccess {
    private final AnalysisUniverse universe;

    public AnalysisMetaAccess(AnalysisUniverse universe) {
        this.universe = universe;
    }

    public AnalysisType lookupJavaType(Class<?> clazz) {
        return universe.lookup(clazz);
    }

    public AnalysisMethod lookupJavaMethod(Executable method) {
        return universe.lookup(method);
    }
}
