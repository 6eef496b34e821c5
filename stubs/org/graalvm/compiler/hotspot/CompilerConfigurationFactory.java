/* Stand-in for a type of the host program (its compiler): the compiler configuration's native image location qualifier. */
package org.graalvm.compiler.hotspot;

public class CompilerConfigurationFactory {
    private static String nativeImageLocationQualifier;

    public static void setNativeImageLocationQualifier(String qualifier) {
        nativeImageLocationQualifier = qualifier;
    }

    public static String getNativeImageLocationQualifier() {
        return nativeImageLocationQualifier;
    }
}
