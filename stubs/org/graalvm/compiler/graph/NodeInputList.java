/* Stand-in for a type of the host program (its compiler): the inputs of a node. */
package org.graalvm.compiler.graph;

import java.util.ArrayList;
import java.util.Arrays;

public final class NodeInputList<T extends Node> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    @SafeVarargs
    public NodeInputList(T... elements) {
        super(Arrays.asList(elements));
    }
}
