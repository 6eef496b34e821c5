/* Stand-in for a type of the host program (its compiler's options). */
package org.graalvm.compiler.options;

public enum OptionType {
    User,
    Expert,
    Debug
}
