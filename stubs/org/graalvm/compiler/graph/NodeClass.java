/* Stand-in for a type of the host program (its compiler): the description of a node class, here without content. */
package org.graalvm.compiler.graph;

public final class NodeClass<T> {
    private NodeClass() {
    }

    public static <T> NodeClass<T> create(Class<T> clazz) {
        return new NodeClass<>();
    }
}
