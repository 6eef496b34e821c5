/* PLACEHOLDER */
package com.oracle.svm.core.graal.meta;

import java.util.ArrayList;
import java.util.List;

public class SubstrateForeignCallsProvider {
    private final List<Object> foreignCalls = new ArrayList<>();

    public List<Object> getForeignCalls() {
        return foreignCalls;
    }
}
