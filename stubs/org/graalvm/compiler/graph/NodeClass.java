/* Stand-in for a type of the host program (its compiler): the description of a node class. */
package org.graalvm.compiler.graph;

public final class NodeClass<T> {
    private final Class<T> clazz;

    private NodeClass(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> NodeClass<T> create(Class<T> clazz) {
        return new NodeClass<>(clazz);
    }

    public Class<T> getJavaClass() {
        return clazz;
    }
}
