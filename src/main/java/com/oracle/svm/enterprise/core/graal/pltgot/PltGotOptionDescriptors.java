/*
 * Describes the two PLT/GOT hosted options so the options framework can look them up by name or
 * enumerate them. get maps each option name to a newly created descriptor that links it to its
 * PltGotOptions field, and the iterator yields the same two descriptors in a fixed order by
 * calling back into get.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.graalvm.compiler.options.OptionStability;
import org.graalvm.compiler.options.OptionType;

public class PltGotOptionDescriptors implements OptionDescriptors {
    @Override
    public OptionDescriptor get(String value) {
        // Names are matched exactly, and case matters; each call builds a new descriptor, and a
        // null name throws NullPointerException from the string switch.
        switch (value) {
            case "EnablePLTGOT": {
                return OptionDescriptor.create(
                        "EnablePLTGOT",
                        OptionType.Expert,
                        Boolean.class,
                        "Enables support for dynamic method address resolution. Should never be enabled directly.",
                        PltGotOptions.class,
                        "EnablePLTGOT",
                        PltGotOptions.EnablePLTGOT,
                        OptionStability.EXPERIMENTAL,
                        false,
                        ""
                );
            }
            case "PrintGOT": {
                return OptionDescriptor.create(
                        "PrintGOT",
                        OptionType.Debug,
                        Boolean.class,
                        "Prints the contents of the GOT.",
                        PltGotOptions.class,
                        "PrintGOT",
                        PltGotOptions.PrintGOT,
                        OptionStability.EXPERIMENTAL,
                        false,
                        ""
                );
            }
            default:
        }
        // Any name other than the two options yields null rather than an exception.
        return null;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        return new Iterator<OptionDescriptor>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                // The bound of 2 must equal the number of cases in next; adding an option means
                // changing this bound, next and get together.
                return index < 2;
            }

            @Override
            public OptionDescriptor next() {
                // Post-increment returns the current slot and advances: the first call gives
                // EnablePLTGOT and leaves index at 1, the second gives PrintGOT, and a third
                // throws NoSuchElementException.
                switch (index++) {
                    case 0: {
                        return PltGotOptionDescriptors.this.get("EnablePLTGOT");
                    }
                    case 1: {
                        return PltGotOptionDescriptors.this.get("PrintGOT");
                    }
                    default:
                        throw new NoSuchElementException();
                }
            }
        };
    }
}
