package com.oracle.svm.enterprise.virtualization.core;

import com.oracle.svm.core.option.HostedOptionKey;
import com.oracle.svm.core.util.UserError;

import java.util.ServiceLoader;

public class VirtualizationOptions {
    /** The config name of the selected target; the empty default means none, so no launcher. */
    public static final HostedOptionKey<String> VirtualizationTarget = new HostedOptionKey<>("");

    /**
     * The target whose config name is the option's value, or null when the option is unset. A
     * name that no registered target has is a user error.
     */
    public static VirtualizationTarget peekTarget() {
        String name = VirtualizationOptions.VirtualizationTarget.getValue();
        if (name.isEmpty()) {
            return null;
        }
        for (VirtualizationTarget target : ServiceLoader.load(VirtualizationTarget.class)) {
            if (name.equals(target.getConfigName())) {
                return target;
            }
        }
        throw UserError.abort("Unknown virtualization target '%s' (option VirtualizationTarget)", name);
    }
}
