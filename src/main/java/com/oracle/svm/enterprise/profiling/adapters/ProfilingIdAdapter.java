package com.oracle.svm.enterprise.profiling.adapters;

/**
 * Gives the ids by which profiles name types and methods, and finds the types and methods again by
 * those ids. Types and methods are passed as Object, since each implementation has its own kind.
 */
public interface ProfilingIdAdapter {

    int methodId(Object method);

    int typeId(Object type);

    /**
     * Returns null for an id that names no method.
     */
    Object lookupMethod(int id);

    /**
     * Returns null for an id that names no type.
     */
    Object lookupType(int id);
}
