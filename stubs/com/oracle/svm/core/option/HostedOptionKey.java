/* Stand-in for a type of the host program: an option key read from the build's parsed values. */
package com.oracle.svm.core.option;

import org.graalvm.compiler.options.OptionKey;

public class HostedOptionKey<T> extends OptionKey<T> {
    public HostedOptionKey(T defaultValue) {
        super(defaultValue);
    }

    public T getValue() {
        return getValue(HostedOptionValues.singleton());
    }

    public boolean hasBeenSet() {
        return hasBeenSet(HostedOptionValues.singleton());
    }
}
