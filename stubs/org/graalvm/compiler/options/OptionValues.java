/* Stand-in for a type of the host program (its compiler's options): a set of option values. */
package org.graalvm.compiler.options;

import org.graalvm.collections.EconomicMap;
import org.graalvm.collections.UnmodifiableEconomicMap;

public class OptionValues {
    private final EconomicMap<OptionKey<?>, Object> values;

    public OptionValues(EconomicMap<OptionKey<?>, Object> values) {
        this.values = values;
    }

    public UnmodifiableEconomicMap<OptionKey<?>, Object> getMap() {
        return values;
    }
}
