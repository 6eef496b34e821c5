/*
 * Feature that installs ReservingMemoryProvider as the image's AddressReserver singleton.
 */
package com.oracle.svm.enterprise.core.graalos;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.enterprise.core.AddressReserver;
import com.oracle.svm.enterprise.core.EnterpriseOptions;

import org.graalvm.nativeimage.ImageSingletons;

@AutomaticallyRegisteredFeature
class b implements InternalFeature {

    @Override
    public void beforeAnalysis(BeforeAnalysisAccess access) {
        // Without the GraalOS option no AddressReserver is added by this feature.
        if (EnterpriseOptions.GraalOS.getValue()) {
            ImageSingletons.add(AddressReserver.class, new ReservingMemoryProvider());
        }
    }
}
