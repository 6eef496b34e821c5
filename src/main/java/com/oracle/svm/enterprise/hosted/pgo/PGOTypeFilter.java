package com.oracle.svm.enterprise.hosted.pgo;

import com.oracle.graal.pointsto.meta.AnalysisType;

/**
 * Selects the analysis types that a profile can name by class name.
 */
public final class PGOTypeFilter {

    private PGOTypeFilter() {
    }

    /**
     * Primitive types are never profiled, and hidden classes (such as lambda classes) get a new
     * name in every run, so neither is included.
     */
    public static boolean isIncluded(AnalysisType type) {
        Class<?> clazz = type.getJavaClass();
        return !clazz.isPrimitive() && !clazz.isHidden();
    }
}
