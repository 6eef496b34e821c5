package com.oracle.svm.enterprise.virtualization.core;

/**
 * A virtual machine monitor that the image can be launched under. Targets are found through
 * ServiceLoader and selected by the name that getConfigName gives.
 */
public abstract class VirtualizationTarget {
    /** The value of the VirtualizationTarget option that selects this target. */
    public abstract String getConfigName();
}
