/* Stand-in for a type of the host program: the foreign calls that features register for compiled code. */
package com.oracle.svm.core.graal.meta;

import com.oracle.svm.core.snippets.SnippetRuntime;

import java.util.ArrayList;
import java.util.List;

public class SubstrateForeignCallsProvider {
    private final List<SnippetRuntime.SubstrateForeignCallDescriptor> foreignCalls = new ArrayList<>();

    public void register(SnippetRuntime.SubstrateForeignCallDescriptor... descriptors) {
        foreignCalls.addAll(List.of(descriptors));
    }

    public List<SnippetRuntime.SubstrateForeignCallDescriptor> getForeignCalls() {
        return foreignCalls;
    }
}
