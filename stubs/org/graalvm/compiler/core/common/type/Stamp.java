/* Stand-in for a type of the host program (its compiler): what is known of a value, here only its kind. */
package org.graalvm.compiler.core.common.type;

import jdk.vm.ci.meta.JavaKind;

public class Stamp {
    private final JavaKind kind;

    public Stamp(JavaKind kind) {
        this.kind = kind;
    }

    public JavaKind getStackKind() {
        return kind;
    }
}
