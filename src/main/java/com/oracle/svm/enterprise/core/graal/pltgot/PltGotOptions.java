/*
 * Two hosted boolean options, both off by default: one enables PLT/GOT calls and the other prints
 * the GOT contents.
 */
package com.oracle.svm.enterprise.core.graal.pltgot;

import com.oracle.svm.core.option.HostedOptionKey;

public class PltGotOptions {
    public static final HostedOptionKey<Boolean> EnablePLTGOT = new HostedOptionKey<>(false);

    public static final HostedOptionKey<Boolean> PrintGOT = new HostedOptionKey<>(false);
}
