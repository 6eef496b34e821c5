/* Stand-in for a type of the host program (its compiler): a memory location known by its name. */
package org.graalvm.compiler.nodes;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.word.LocationIdentity;

public final class NamedLocationIdentity extends LocationIdentity {
    private NamedLocationIdentity(String name) {
        super(name);
    }

    /** The elements of all arrays of the kind. */
    public static NamedLocationIdentity getArrayLocation(JavaKind elementKind) {
        return new NamedLocationIdentity("Array: " + elementKind.getJavaName());
    }
}
