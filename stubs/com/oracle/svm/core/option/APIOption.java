/* Stand-in for a type of the host program: a hosted option's name on the builder's command line (--name[=value]). */
package com.oracle.svm.core.option;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface APIOption {
    String name();

    /** The value given when the option is named without one. */
    String defaultValue() default "";
}
