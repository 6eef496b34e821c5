/* Stand-in for a type of the host program (its compiler): what a lowering is given. */
package org.graalvm.compiler.nodes.spi;

import jdk.vm.ci.meta.MetaAccessProvider;

public interface LoweringTool {
    enum LoweringStage {
        HIGH_TIER,
        MID_TIER,
        LOW_TIER
    }

    LoweringStage getLoweringStage();

    MetaAccessProvider getMetaAccess();
}
