/*
 * During setup, registers EnterpriseAddressRangeCommittedMemoryProvider as the
 * CommittedMemoryProvider singleton. It does so only when no provider is registered yet,
 * compressed references are in use and ProtectionKeys is off.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.os.CommittedMemoryProvider;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.hosted.Feature;

@AutomaticallyRegisteredFeature
class f implements InternalFeature {
    @Override
    public void duringSetup(Feature.DuringSetupAccess access) {
        // Checking first is needed because ImageSingletons.add fails for a key that is already
        // registered.
        if (!ImageSingletons.contains(CommittedMemoryProvider.class)) {
            if (EnterpriseOptions.useCompressedReferences() && !EnterpriseOptions.ProtectionKeys.getValue()) {
                ImageSingletons.add(CommittedMemoryProvider.class, new EnterpriseAddressRangeCommittedMemoryProvider());
            }
        }
    }
}
