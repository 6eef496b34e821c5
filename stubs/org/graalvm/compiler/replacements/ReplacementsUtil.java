/* Stand-in for a type of the host program (its compiler): checks inside snippets. */
package org.graalvm.compiler.replacements;

public final class ReplacementsUtil {
    private ReplacementsUtil() {
    }

    public static void staticAssert(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
