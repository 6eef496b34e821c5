/* Stand-in for a type of the host program (its compiler's inlining phase): only the phase's option that PGO changes. */
package com.oracle.graal.phases.preciseinline.priorityinline;

import org.graalvm.compiler.options.OptionKey;

public class PriorityInliningPhase {
    public static class Options {
        public static final OptionKey<Boolean> ContextInsensitiveInlining = new OptionKey<>(true);
    }
}
