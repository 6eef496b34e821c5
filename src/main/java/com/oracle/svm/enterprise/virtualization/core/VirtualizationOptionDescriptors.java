/*
 * Publishes the single VirtualizationTarget option to the option system in two ways: by name
 * through get, and by iteration. The iterator builds its one element by calling get with the same
 * name, so both paths return equal descriptors.
 */
package com.oracle.svm.enterprise.virtualization.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.graalvm.compiler.options.OptionStability;
import org.graalvm.compiler.options.OptionType;

/**
 * Descriptor table for the one VirtualizationOptions field; get and the iterator must list the
 * same name, and the name must match its field.
 */
public class VirtualizationOptionDescriptors implements OptionDescriptors {
    @Override
    public OptionDescriptor get(String value) {
        // Any name other than the one option falls through the empty default and ends in the null
        // return below.
        switch (value) {
            case "VirtualizationTarget": {
                // Creates a fresh descriptor on each call, binding the name to the
                // VirtualizationOptions.VirtualizationTarget key.
                return OptionDescriptor.create(
                        "VirtualizationTarget",
                        OptionType.User,
                        String.class,
                        "Virtual machine monitor that the image is launched under (qemu or firecracker).",
                        VirtualizationOptions.class,
                        "VirtualizationTarget",
                        VirtualizationOptions.VirtualizationTarget,
                        OptionStability.EXPERIMENTAL,
                        false,
                        ""
                );
            }
            default:
        }
        return null;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        return new Iterator<OptionDescriptor>() {
            // Counts the calls to next so far; each iterator has its own count, starting at 0.
            int index = 0;

            @Override
            public boolean hasNext() {
                // 1 is the number of descriptors, so this is true only before the first next.
                return index < 1;
            }

            @Override
            public OptionDescriptor next() {
                // Post-increment: the first call sees 0 and returns the descriptor; every later
                // call sees 1 or more and throws.
                switch (index++) {
                    case 0: {
                        return VirtualizationOptionDescriptors.this.get("VirtualizationTarget");
                    }
                    default:
                        throw new NoSuchElementException();
                }
            }
        };
    }
}
