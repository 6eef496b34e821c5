/* Stand-in for a type of the host program (its points-to analysis): a type of the application, with its id. */
package com.oracle.graal.pointsto.meta;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.JavaType;
import jdk.vm.ci.meta.ResolvedJavaType;

public class AnalysisType implements JavaType {
    private final AnalysisUniverse universe;
    private final int id;
    private final Class<?> javaClass;

    AnalysisType(AnalysisUniverse universe, int id, Class<?> javaClass) {
        this.universe = universe;
        this.id = id;
        this.javaClass = javaClass;
    }

    public int getId() {
        return id;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    /** The type descriptor, such as {@code Ljava/lang/String;}, {@code [I} or {@code I}. */
    @Override
    public String getName() {
        if (javaClass.isPrimitive()) {
            return String.valueOf(getJavaKind().getTypeChar());
        }
        String name = javaClass.getName().replace('.', '/');
        return javaClass.isArray() ? name : "L" + name + ";";
    }

    @Override
    public JavaType getComponentType() {
        return javaClass.isArray() ? universe.lookup(javaClass.getComponentType()) : null;
    }

    @Override
    public JavaType getArrayClass() {
        return universe.lookup(javaClass.arrayType());
    }

    @Override
    public JavaKind getJavaKind() {
        return JavaKind.fromJavaClass(javaClass);
    }

    @Override
    public ResolvedJavaType resolve(ResolvedJavaType accessingClass) {
        // The stub refuses to resolve; in the host the analysis type is itself resolved and gives
        // itself back.
        throw new UnsupportedOperationException("the analysis stand-in does not resolve types");
    }

    @Override
    public String toString() {
        return "AnalysisType<" + toJavaName() + ">";
    }
}
