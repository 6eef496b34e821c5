/* Stand-in for a type of the host program (its points-to analysis): a method of the application, with its id. */
package com.oracle.graal.pointsto.meta;

import java.lang.reflect.Executable;

public class AnalysisMethod {
    private final int id;
    private final AnalysisType declaringClass;
    private final Executable javaMethod;

    AnalysisMethod(int id, AnalysisType declaringClass, Executable javaMethod) {
        this.id = id;
        this.declaringClass = declaringClass;
        this.javaMethod = javaMethod;
    }

    public int getId() {
        return id;
    }

    public AnalysisType getDeclaringClass() {
        return declaringClass;
    }

    public Executable getJavaMethod() {
        return javaMethod;
    }

    public String getName() {
        return javaMethod instanceof java.lang.reflect.Constructor ? "<init>" : javaMethod.getName();
    }

    @Override
    public String toString() {
        return "AnalysisMethod<" + declaringClass.toJavaName() + "." + getName() + ">";
    }
}
