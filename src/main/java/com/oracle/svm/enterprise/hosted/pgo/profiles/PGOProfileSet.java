/*
 * Holds the two count maps that PGOProfilingLoader builds and answers lookups straight from them;
 * the maps are kept as given, not copied.
 */
package com.oracle.svm.enterprise.hosted.pgo.profiles;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;

import java.util.List;
import java.util.Map;

/**
 * The counts loaded from one list of profile files, matched to the analysis types and methods.
 */
public final class PGOProfileSet implements PGOProfilesLookup {

    private final Map<AnalysisType, Long> typeCounts;
    private final Map<AnalysisMethod, Map<List<AnalysisMethod>, Long>> methodCounts;

    public PGOProfileSet(Map<AnalysisType, Long> typeCounts, Map<AnalysisMethod, Map<List<AnalysisMethod>, Long>> methodCounts) {
        this.typeCounts = typeCounts;
        this.methodCounts = methodCounts;
    }

    @Override
    public Long getCount(AnalysisType type) {
        // A type that is absent from the map, including one not matched while loading, gives null.
        return typeCounts.get(type);
    }

    @Override
    public Map<List<AnalysisMethod>, Long> getCounts(AnalysisMethod method) {
        // Returns the stored inner map itself, so the caller sees the same object that this set
        // holds.
        return methodCounts.get(method);
    }
}
