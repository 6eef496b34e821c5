/* Stand-in for a type of the host program: finds the Java methods that foreign calls target. */
package com.oracle.svm.core.snippets;

import com.oracle.graal.pointsto.meta.AnalysisMetaAccess;
import com.oracle.graal.pointsto.meta.AnalysisMethod;

import java.lang.reflect.Method;

import org.graalvm.compiler.core.common.spi.ForeignCallDescriptor;
import org.graalvm.word.LocationIdentity;

public class SnippetRuntime {
    /** A foreign call whose target is a Java method of the image. */
    public static class SubstrateForeignCallDescriptor extends ForeignCallDescriptor {
        private final Method method;

        SubstrateForeignCallDescriptor(Method method, LocationIdentity... killedLocations) {
            super(method.getName(), killedLocations);
            this.method = method;
        }

        public AnalysisMethod findMethod(AnalysisMetaAccess metaAccess) {
            return metaAccess.lookupJavaMethod(method);
        }
    }

    /** The target is found by its name; a name that no method of the class has is an error. */
    public static SubstrateForeignCallDescriptor findForeignCall(Class<?> declaringClass, String methodName, boolean isReexecutable, LocationIdentity... killedLocations) {
        for (Method method : declaringClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return new SubstrateForeignCallDescriptor(method, killedLocations);
            }
        }
        throw new IllegalArgumentException("foreign call target " + methodName + " not found in " + declaringClass.getName());
    }
}
