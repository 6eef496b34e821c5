package com.oracle.svm.enterprise.core.pltgot;

import com.oracle.svm.core.meta.SharedMethod;
import com.oracle.svm.enterprise.core.graal.pltgot.PltGotOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each method called through the GOT one entry index, stable for the whole build; a method
 * not seen before gets the next free index. Methods may be compiled in parallel, so entryIndex is
 * synchronized.
 */
public class GotLayout {
    private final Map<SharedMethod, Integer> entries = new HashMap<>();

    // Read once here, so that compilation threads do not read the options.
    private final boolean printGOT = PltGotOptions.PrintGOT.getValue();

    public synchronized int entryIndex(SharedMethod method) {
        Integer index = entries.get(method);
        if (index == null) {
            index = entries.size();
            entries.put(method, index);
            if (printGOT) {
                System.out.println("GOT entry " + index + " at offset " + GotOffsets.entryOffset(index) + ": " + method.format("%H.%n(%p)"));
            }
        }
        return index;
    }
}
