/* Stand-in for a type of the host program (the image builder's SDK): marks a method that calls a C function. */
package org.graalvm.nativeimage.c.function;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CFunction {
    String value();

    Transition transition();

    enum Transition {
        NO_TRANSITION
    }
}
