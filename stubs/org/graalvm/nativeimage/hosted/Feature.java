/* Stand-in for a type of the host program (the image builder's SDK): the hooks a feature offers the builder. */
package org.graalvm.nativeimage.hosted;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

/**
 * Apart from the image path, the access interfaces here have no methods, unlike the SDK's, which
 * offer class lookups and registrations.
 */
public interface Feature {
    interface IsInConfigurationAccess {
    }

    interface AfterRegistrationAccess {
    }

    interface DuringSetupAccess {
    }

    interface BeforeAnalysisAccess {
    }

    interface AfterAnalysisAccess {
    }

    interface AfterImageWriteAccess {
        Path getImagePath();
    }

    default boolean isInConfiguration(IsInConfigurationAccess access) {
        return true;
    }

    default List<Class<? extends Feature>> getRequiredFeatures() {
        return Collections.emptyList();
    }

    default void afterRegistration(AfterRegistrationAccess access) {
    }

    default void duringSetup(DuringSetupAccess access) {
    }

    default void beforeAnalysis(BeforeAnalysisAccess access) {
    }

    default void afterAnalysis(AfterAnalysisAccess access) {
    }

    default void afterImageWrite(AfterImageWriteAccess access) {
    }
}
