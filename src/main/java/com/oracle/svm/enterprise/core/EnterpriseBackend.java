/*
 * Abstract factory that builds a SubstrateBackend from Providers; the implementation in use is
 * whatever image singleton is registered under this class.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.graal.code.SubstrateBackend;

import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.nativeimage.ImageSingletons;

public abstract class EnterpriseBackend {
    public abstract SubstrateBackend createBackend(Providers providers);

    public static EnterpriseBackend getInstance() {
        return ImageSingletons.lookup(EnterpriseBackend.class);
    }
}
