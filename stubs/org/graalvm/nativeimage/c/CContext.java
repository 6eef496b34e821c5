/* Stand-in for a type of the host program (the image builder's SDK): the C context a native declaration is built in. */
package org.graalvm.nativeimage.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CContext {
    Class<? extends Directives> value();

    interface Directives {
        default boolean isInConfiguration() {
            return true;
        }

        default List<String> getHeaderFiles() {
            return List.of();
        }
    }
}
