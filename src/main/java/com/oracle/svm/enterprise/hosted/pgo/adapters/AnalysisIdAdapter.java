/*
 * Translates between analysis types and methods and their integer ids, for profiling code that
 * handles them only as plain Objects. The constructor fills two id-keyed maps once; lookups by id
 * read those maps, while ids are read straight from each element.
 */
package com.oracle.svm.enterprise.hosted.pgo.adapters;

import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;
import com.oracle.svm.enterprise.profiling.adapters.ProfilingIdAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class implements the ProfilingIdAdapter interface. It holds two maps used to return
 * analysis types/methods from their ids, and returns the ids of analysis types/methods.
 */
public final class AnalysisIdAdapter implements ProfilingIdAdapter {

    private final Map<Integer, AnalysisType> typesById = new HashMap<>();
    private final Map<Integer, AnalysisMethod> methodsById = new HashMap<>();

    /**
     * Each element is stored under its own getId(); if two elements share an id, the later one in
     * the collection replaces the earlier.
     */
    public AnalysisIdAdapter(Collection<AnalysisType> types, Collection<AnalysisMethod> methods) {
        types.forEach(t -> typesById.put(t.getId(), t));
        methods.forEach(m -> methodsById.put(m.getId(), m));
    }

    /**
     * Returns null for an id that was not among the types given to the constructor.
     */
    public AnalysisType getType(int id) {
        return typesById.get(id);
    }

    public AnalysisMethod getMethod(int id) {
        return methodsById.get(id);
    }

    public int getTypeId(AnalysisType type) {
        return type.getId();
    }

    public int getMethodId(AnalysisMethod method) {
        return method.getId();
    }

    /**
     * The casts in these interface methods throw ClassCastException for objects of any other kind.
     */
    @Override
    public int methodId(Object method) {
        return getMethodId((AnalysisMethod) method);
    }

    @Override
    public int typeId(Object type) {
        return getTypeId((AnalysisType) type);
    }

    @Override
    public Object lookupMethod(int id) {
        return getMethod(id);
    }

    @Override
    public Object lookupType(int id) {
        return getType(id);
    }
}
