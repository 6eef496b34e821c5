/* Stand-in for a type of the host program (its compiler's options): a service listing option descriptors. */
package org.graalvm.compiler.options;

public interface OptionDescriptors extends Iterable<OptionDescriptor> {
    OptionDescriptor get(String value);
}
