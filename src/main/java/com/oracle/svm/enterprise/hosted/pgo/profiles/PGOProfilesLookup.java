package com.oracle.svm.enterprise.hosted.pgo.profiles;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;

import java.util.List;
import java.util.Map;

/**
 * Answers the profile of an analysis type or method. Registered as an image singleton after
 * analysis.
 */
public interface PGOProfilesLookup {

    /**
     * Returns the count of the type, or null when no profile names it.
     */
    Long getCount(AnalysisType type);

    /**
     * Returns the counts of the method by calling context (its callers, the direct caller first;
     * an empty list where the profile gave no context), or null when no profile names it.
     */
    Map<List<AnalysisMethod>, Long> getCounts(AnalysisMethod method);
}
