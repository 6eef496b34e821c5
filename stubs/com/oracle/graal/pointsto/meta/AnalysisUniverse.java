/* Stand-in for a type of the host program (its points-to analysis): the types and methods of the application. */
package com.oracle.graal.pointsto.meta;

import java.lang.reflect.Executable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalysisUniverse {
    private final Map<Class<?>, AnalysisType> types = new LinkedHashMap<>();
    private final Map<Executable, AnalysisMethod> methods = new LinkedHashMap<>();

    /** Takes in each class with its constructors and methods, numbering them in that order. */
    public AnalysisUniverse(List<Class<?>> classes) {
        for (Class<?> clazz : classes) {
            lookup(clazz);
            List<Executable> executables = new ArrayList<>(List.of(clazz.getDeclaredConstructors()));
            executables.addAll(List.of(clazz.getDeclaredMethods()));
            executables.forEach(this::lookup);
        }
    }

    public AnalysisType lookup(Class<?> clazz) {
        return types.computeIfAbsent(clazz, c -> new AnalysisType(this, types.size() + 1, c));
    }

    public AnalysisMethod lookup(Executable executable) {
        AnalysisType declaringType = lookup(executable.getDeclaringClass());
        return methods.computeIfAbsent(executable, e -> new AnalysisMethod(methods.size() + 1, declaringType, e));
    }

    public Collection<AnalysisType> getTypes() {
        return types.values();
    }

    public Collection<AnalysisMethod> getMethods() {
        return methods.values();
    }
}
