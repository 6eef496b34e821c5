/* Stand-in for a type of the host program (its compiler): turns objects into compiler constants and back. */
package org.graalvm.compiler.api.replacements;

import jdk.vm.ci.meta.JavaConstant;

public interface SnippetReflectionProvider {
    JavaConstant forObject(Object object);

    /** The object of the constant if it is a {@code type}, else null. */
    <T> T asObject(Class<T> type, JavaConstant constant);
}
