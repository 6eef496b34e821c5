/* Stand-in for a type of the host program: marks a method that compiled code reaches by a foreign call. */
package com.oracle.svm.core.snippets;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubstrateForeignCallTarget {
    boolean stubCallingConvention();
}
