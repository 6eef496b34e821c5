/* Stand-in for a type of the host program (its compiler): a node of a compiler graph, a plain object. */
package org.graalvm.compiler.graph;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.graalvm.compiler.nodes.StructuredGraph;

public abstract class Node {
    private StructuredGraph graph;

    /** Marks a method whose calls the compiler replaces by a node of the given class. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface NodeIntrinsic {
        Class<?> value() default Node.class;
    }

    /** Marks a node intrinsic's parameter that must be a constant while parsing. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    public @interface ConstantNodeParameter {
    }

    public StructuredGraph graph() {
        return graph;
    }

    /** Called by the graph that takes this node in. */
    public void setGraph(StructuredGraph graph) {
        this.graph = graph;
    }
}
