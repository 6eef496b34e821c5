/* Stand-in for a type of the host program (its compiler's graph): where a profile comes from. */
package org.graalvm.compiler.nodes;

public class ProfileData {
    public enum ProfileSource {
        PROFILED,
        ADOPTED
    }
}
