/* Stand-in for a type of the host program (its compiler): a graph that keeps its nodes. */
package org.graalvm.compiler.nodes;

import java.util.ArrayList;
import java.util.List;

import org.graalvm.compiler.graph.Node;

public class StructuredGraph {
    public enum GuardsStage {
        FLOATING_GUARDS,
        FIXED_DEOPTS,
        AFTER_FSA
    }

    private final List<Node> nodes = new ArrayList<>();
    private final GuardsStage guardsStage;

    public StructuredGraph(GuardsStage guardsStage) {
        this.guardsStage = guardsStage;
    }

    public GuardsStage getGuardsStage() {
        return guardsStage;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public <T extends Node> T add(T node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
            node.setGraph(this);
        }
        return node;
    }

    public <T extends Node> T unique(T node) {
        return add(node);
    }

    public <T extends Node> T addOrUnique(T node) {
        return add(node);
    }

    /** Links {@code node} into the control flow just before {@code fixed}. */
    public void addBeforeFixed(FixedNode fixed, FixedNode node) {
        for (Node n : nodes) {
            if (n instanceof FixedNode && ((FixedNode) n).next() == fixed) {
                ((FixedNode) n).setNext(node);
            }
        }
        node.setNext(fixed);
        add(node);
    }

    /** Puts {@code replacement} where {@code node} stood, in the node list and in the control flow. */
    public void replace(Node node, Node replacement) {
        nodes.set(nodes.indexOf(node), replacement);
        replacement.setGraph(this);
        node.setGraph(null);
        for (Node n : nodes) {
            if (n instanceof FixedNode && ((FixedNode) n).next() == node) {
                ((FixedNode) n).setNext((FixedNode) replacement);
            }
        }
        if (node instanceof FixedNode && replacement instanceof FixedNode) {
            ((FixedNode) replacement).setNext(((FixedNode) node).next());
        }
    }
}
