package com.oracle.svm.enterprise.hosted.pgo.profiles;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;

import java.util.List;
import java.util.Map;

/**
 * Answers from the normal profiles where they name the type or method, else from the adopted ones.
 * Either set may be null.
 */
public final class MergedProfilesLookup implements PGOProfilesLookup {

    private final PGOProfileSet normal;
    private final PGOProfileSet adopted;

    public MergedProfilesLookup(PGOProfileSet normal, PGOProfileSet adopted) {
        this.normal = normal;
        this.adopted = adopted;
    }

    @Override
    public Long getCount(AnalysisType type) {
        Long count = normal == null ? null : normal.getCount(type);
        return count != null || adopted == null ? count : adopted.getCount(type);
    }

    @Override
    public Map<List<AnalysisMethod>, Long> getCounts(AnalysisMethod method) {
        Map<List<AnalysisMethod>, Long> counts = normal == null ? null : normal.getCounts(method);
        return counts != null || adopted == null ? counts : adopted.getCounts(method);
    }
}
