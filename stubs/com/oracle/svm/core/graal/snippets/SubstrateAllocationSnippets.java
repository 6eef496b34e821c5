/* PLACEHOLDER */
package com.oracle.svm.core.graal.snippets;

import java.util.Map;

import org.graalvm.compiler.graph.Node;

public class SubstrateAllocationSnippets {
    public void registerAllocationLowerings(Map<Class<? extends Node>, NodeLoweringProvider<?>> lowerings) {
    }
}
