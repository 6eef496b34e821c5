/* Stand-in for a type of the host program: the option values of the build that the start parsed. */
package com.oracle.svm.core.option;

import org.graalvm.collections.EconomicMap;
import org.graalvm.compiler.options.OptionKey;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.nativeimage.ImageSingletons;

public class HostedOptionValues extends OptionValues {
    public HostedOptionValues(EconomicMap<OptionKey<?>, Object> values) {
        super(values);
    }

    public static HostedOptionValues singleton() {
        return ImageSingletons.lookup(HostedOptionValues.class);
    }
}
