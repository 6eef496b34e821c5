/* Stand-in for a type of the host program: the builder's access objects handed to feature hooks. */
package com.oracle.svm.hosted;

import com.oracle.graal.pointsto.meta.AnalysisMetaAccess;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisUniverse;
import com.oracle.svm.common.meta.MultiMethod;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.graalvm.nativeimage.hosted.Feature;

public final class FeatureImpl {
    private FeatureImpl() {
    }

    public static class FeatureAccessImpl implements Feature.IsInConfigurationAccess, Feature.DuringSetupAccess {
    }

    /** The application's entry point, which a feature may replace. */
    public static class AfterRegistrationAccessImpl implements Feature.AfterRegistrationAccess {
        private Class<?> mainClass;

        public AfterRegistrationAccessImpl(Class<?> mainClass) {
            this.mainClass = mainClass;
        }

        public Class<?> getMainClass() {
            return mainClass;
        }

        public void setMainClass(Class<?> mainClass) {
            this.mainClass = mainClass;
        }
    }

    public static class AnalysisAccessBase {
        private final AnalysisUniverse universe;
        private final AnalysisMetaAccess metaAccess;

        AnalysisAccessBase(AnalysisUniverse universe) {
            this.universe = universe;
            this.metaAccess = new AnalysisMetaAccess(universe);
        }

        public AnalysisUniverse getUniverse() {
            return universe;
        }

        public AnalysisMetaAccess getMetaAccess() {
            return metaAccess;
        }
    }

    public static class BeforeAnalysisAccessImpl extends AnalysisAccessBase implements Feature.BeforeAnalysisAccess {
        private final Map<AnalysisMethod, String> roots = new LinkedHashMap<>();

        public BeforeAnalysisAccessImpl(AnalysisUniverse universe) {
            super(universe);
        }

        /**
         * In this stub a root is only recorded with its reason, and invokeSpecial and otherRoots
         * are ignored; the builder's registerAsRoot adds the method to the points-to analysis as a
         * root.
         */
        public void registerAsRoot(AnalysisMethod method, boolean invokeSpecial, String reason, MultiMethod.MultiMethodKey... otherRoots) {
            roots.put(method, reason);
        }

        /** The analysis roots and the reason each was registered with. */
        public Map<AnalysisMethod, String> getRoots() {
            return roots;
        }
    }

    public static class AfterAnalysisAccessImpl extends AnalysisAccessBase implements Feature.AfterAnalysisAccess {
        public AfterAnalysisAccessImpl(AnalysisUniverse universe) {
            super(universe);
        }
    }

    public static class AfterImageWriteAccessImpl implements Feature.AfterImageWriteAccess {
        private final Path imagePath;

        public AfterImageWriteAccessImpl(Path imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public Path getImagePath() {
            return imagePath;
        }
    }
}
