/* Stand-in for a type of the host program: the builder's own options that the project's files read. */
package com.oracle.svm.core;

import com.oracle.svm.core.option.HostedOptionKey;

public class SubstrateOptions {
    public enum OptimizationLevel {
        O0("0"),
        O1("1"),
        O2("2"),
        O3("3");

        private final String optionSwitch;

        OptimizationLevel(String optionSwitch) {
            this.optionSwitch = optionSwitch;
        }

        public String getOptionSwitch() {
            return optionSwitch;
        }
    }

    /** The optimization level, set on the command line as {@code -O<level>}. */
    public static final HostedOptionKey<String> Optimize = new HostedOptionKey<>(OptimizationLevel.O2.getOptionSwitch());

    public static final HostedOptionKey<Boolean> VerifyTypes = new HostedOptionKey<>(false);

    public static boolean isMaximumOptimizationLevel() {
        return Optimize.getValue().equals(OptimizationLevel.O3.getOptionSwitch());
    }
}
