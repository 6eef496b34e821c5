/* Stand-in for a type of the host program: gives a method a calling convention other than the default. */
package com.oracle.svm.core.graal.code;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExplicitCallingConvention {
    SubstrateCallingConventionKind value();
}
