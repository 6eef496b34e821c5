/*
 * During setup, when CopyPrimitiveElementArrays is true, registers
 * CopyingPrimitiveArrayViewSupport as the PrimitiveArrayViewSupport image singleton.
 */
package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.handles.PrimitiveArrayViewSupport;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.nativeimage.hosted.Feature;

@AutomaticallyRegisteredFeature
class b implements InternalFeature {

    @Override
    public void duringSetup(Feature.DuringSetupAccess access) {
        // With the option off, this feature adds no singleton at all.
        if (EnterpriseOptions.CopyPrimitiveElementArrays.getValue()) {
            ImageSingletons.add(PrimitiveArrayViewSupport.class, new CopyingPrimitiveArrayViewSupport());
        }
    }
}
