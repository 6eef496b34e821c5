/* Stand-in for a type of the host program (its compiler's options): the compiler option that PGO changes. */
package org.graalvm.compiler.core.common;

import org.graalvm.compiler.options.OptionKey;

public final class GraalOptions {
    private GraalOptions() {
    }

    public static final OptionKey<Boolean> TrackNodeSourcePosition = new OptionKey<>(false);
}
