/* Stand-in for a type of the host program (its compiler): the length of an array; here only its intrinsic, run as plain Java. */
package org.graalvm.compiler.nodes.java;

import java.lang.reflect.Array;

public final class ArrayLengthNode {
    private ArrayLengthNode() {
    }

    public static int arrayLength(Object array) {
        return Array.getLength(array);
    }
}
