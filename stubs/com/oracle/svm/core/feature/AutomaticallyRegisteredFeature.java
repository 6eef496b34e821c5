/* Stand-in for a type of the host program: marks a feature that a service registration names. */
package com.oracle.svm.core.feature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutomaticallyRegisteredFeature {
}
