/*
 * Turns on profile-guided optimization for a native image build and, once static analysis
 * finishes, loads the profile files into a lookup for later compilation. Its nested option keys do
 * the configuration: setting the profile paths forces O3, priority inlining, node source positions
 * and context-aware inlining and disables ML profile inference, while setting adopted profiles
 * switches both inlining modes off. The feature is active when either paths option is set.
 * afterAnalysis then indexes analysis types by class name and methods by id, hands both maps to
 * one loader, and registers the merged regular and adopted profile sets as the PGOProfilesLookup
 * singleton.
 */
package com.oracle.svm.enterprise.hosted.pgo.features;

import com.oracle.graal.phases.preciseinline.priorityinline.PriorityInliningPhase;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;
import com.oracle.graal.pointsto.meta.AnalysisUniverse;
import com.oracle.svm.core.BuildDirectoryProvider;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.feature.AutomaticallyRegisteredFeature;
import com.oracle.svm.core.feature.InternalFeature;
import com.oracle.svm.core.option.APIOption;
import com.oracle.svm.core.option.BundleMember;
import com.oracle.svm.core.option.HostedOptionKey;
import com.oracle.svm.core.option.LocatableMultiOptionValue;
import com.oracle.svm.core.option.SubstrateOptionsParser;
import com.oracle.svm.core.util.UserError;
import com.oracle.svm.enterprise.core.EnterpriseOptions;
import com.oracle.svm.enterprise.hosted.cai.ContextAwareInliningOptions;
import com.oracle.svm.enterprise.hosted.ml.features.provider.MLProfileProviderFeature;
import com.oracle.svm.enterprise.hosted.pgo.PGOTypeFilter;
import com.oracle.svm.enterprise.hosted.pgo.loaders.PGOProfilingLoader;
import com.oracle.svm.enterprise.hosted.pgo.profiles.MergedProfilesLookup;
import com.oracle.svm.enterprise.hosted.pgo.profiles.PGOProfileSet;
import com.oracle.svm.enterprise.hosted.pgo.profiles.PGOProfilesLookup;
import com.oracle.svm.enterprise.profiling.loaders.ProfilingLoader;
import com.oracle.svm.hosted.FeatureImpl;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jdk.vm.ci.meta.JavaType;

import org.graalvm.collections.EconomicMap;
import org.graalvm.collections.UnmodifiableEconomicMap;
import org.graalvm.compiler.core.common.GraalOptions;
import org.graalvm.compiler.hotspot.CompilerConfigurationFactory;
import org.graalvm.compiler.nodes.ProfileData;
import org.graalvm.compiler.options.OptionKey;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.nativeimage.ImageSingletons;

/**
 * PGO feature.
 */
@AutomaticallyRegisteredFeature
public class PGOFeature implements InternalFeature {

    /**
     * Option keys for PGO; the two path options change other options through their update
     * callbacks, so setting one alters several settings at parse time.
     */
    public static class PGOFeatureOptions {

        /** The list of Profiles files. */
        @APIOption(name = "pgo", defaultValue = "default.iprof")
        @BundleMember(role = BundleMember.Role.Input)
        static final HostedOptionKey<LocatableMultiOptionValue.Paths> PGOEnabled = new HostedOptionKey<LocatableMultiOptionValue.Paths>(LocatableMultiOptionValue.Paths.buildWithCommaDelimiter()) {
            @Override
            public void update(EconomicMap<OptionKey<?>, Object> values, Object newValue) {
                // The paths are stored first; the forced settings below are then written into the
                // same values map, so an optimization level set before this option is overwritten
                // with O3.
                super.update(values, newValue);

                // Optimize receives the O3 switch as a string; isPGOEnabled later aborts if a
                // user-set level is not the maximum.
                SubstrateOptions.Optimize.update(values, String.valueOf(SubstrateOptions.OptimizationLevel.O3.getOptionSwitch()));
                EnterpriseOptions.AOTPriorityInline.update(values, true);
                GraalOptions.TrackNodeSourcePosition.update(values, true);
                PGOContextSensitivityEnabled.update(values, true);
                ContextAwareInliningOptions.ContextAwareInlining.update(values, true);
                MLProfileProviderFeature.Options.MLProfileInference.update(values, false);
                // This call changes a static compiler setting directly rather than the values map,
                // so it takes effect as soon as the option is parsed.
                CompilerConfigurationFactory.setNativeImageLocationQualifier(PGO_OPTIMIZED_QUALIFIER);
            }
        };

        /** The list of Adopted profiles files. */
        @BundleMember(role = BundleMember.Role.Input)
        static final HostedOptionKey<LocatableMultiOptionValue.Paths> AdoptedPGOEnabled = new HostedOptionKey<LocatableMultiOptionValue.Paths>(LocatableMultiOptionValue.Paths.buildWithCommaDelimiter()) {
            // Returns an explicitly given value unchanged; otherwise falls back to
            // jdk_profile.iprof under the builder home's lib/svm/adopted_profiles when that file
            // exists, and to an empty list when it does not.
            public LocatableMultiOptionValue.Paths resolvePaths(UnmodifiableEconomicMap<OptionKey<?>, Object> values) {
                if (values.containsKey(this)) {
                    return (LocatableMultiOptionValue.Paths) values.get(this);
                }
                // If no other user provided adopted profiles then use the adopted profiles bundled
                // in jdk.
                Path defaultAdoptedProfile = BuildDirectoryProvider.singleton().getHome().resolve("lib").resolve("svm").resolve("adopted_profiles").resolve("jdk_profile.iprof");
                if (defaultAdoptedProfile.toFile().exists()) {
                    return LocatableMultiOptionValue.Paths.buildWithDefaults(defaultAdoptedProfile);
                }
                return LocatableMultiOptionValue.Paths.buildWithCommaDelimiter();
            }

            public LocatableMultiOptionValue.Paths resolvePathsFromOptions(OptionValues values) {
                return resolvePaths(values.getMap());
            }

            // Writes the opposite inlining values to those the PGOEnabled update writes, so when
            // both path options are given, whichever is applied last decides AOTPriorityInline and
            // ContextAwareInlining; source positions stay on in both cases.
            protected void configureAdoptedValue(EconomicMap<OptionKey<?>, Object> values, LocatableMultiOptionValue.Paths oldValues, LocatableMultiOptionValue.Paths newValues) {
                ContextAwareInliningOptions.ContextAwareInlining.update(values, false);
                EnterpriseOptions.AOTPriorityInline.update(values, false);
                GraalOptions.TrackNodeSourcePosition.update(values, true);
            }

            @Override
            protected void onValueUpdate(EconomicMap<OptionKey<?>, Object> values, LocatableMultiOptionValue.Paths oldValue, LocatableMultiOptionValue.Paths newValue) {
                configureAdoptedValue(values, oldValue, newValue);
            }

            // Both value readers go through resolvePaths, so reading this option without a user
            // value yields the bundled default or an empty list.
            @Override
            public LocatableMultiOptionValue.Paths getValueOrDefault(UnmodifiableEconomicMap<OptionKey<?>, Object> values) {
                return resolvePaths(values);
            }

            @Override
            public LocatableMultiOptionValue.Paths getValue(OptionValues values) {
                return resolvePathsFromOptions(values);
            }
        };

        /** Should context sensitivity be enabled? */
        public static final HostedOptionKey<Boolean> PGOContextSensitivityEnabled = new HostedOptionKey<Boolean>(true) {
            // Only a true value acts: it turns context-insensitive priority inlining off, while a
            // false value leaves that option as it was.
            protected void onContextSensitivityChanged(EconomicMap<OptionKey<?>, Object> values, Boolean oldValue, Boolean newValue) {
                if (newValue) {
                    PriorityInliningPhase.Options.ContextInsensitiveInlining.update(values, false);
                }
            }

            @Override
            protected void onValueUpdate(EconomicMap<OptionKey<?>, Object> values, Boolean oldValue, Boolean newValue) {
                onContextSensitivityChanged(values, oldValue, newValue);
            }
        };

        /**
         * The value to which profiles are normalized.
         */
        static final HostedOptionKey<Long> PGOProfilesNormalizationValue = new HostedOptionKey<>(DEFAULT_PROFILES_NORMALIZATION_VALUE);
        /**
         * The value to which adopted profiles are normalized.
         */
        static final HostedOptionKey<Long> PGOAdoptedProfilesNormalizationValue = new HostedOptionKey<>(DEFAULT_ADOPTED_PROFILES_NORMALIZATION_VALUE);

        /** Should profile normalization be enabled? */
        public static final HostedOptionKey<Boolean> PGOEnableProfileNormalization = new HostedOptionKey<>(false);
        /** Should the PGO run print all calling-contexts that are dropped? */
        public static final HostedOptionKey<Boolean> PGOPrintDroppedCallingContexts = new HostedOptionKey<>(false);
        /** Should the PGO run print the percentage of profile entries that did not match? */
        public static final HostedOptionKey<Boolean> PGOPrintUnmatchedPercentage = new HostedOptionKey<>(false);

        /** Allow running PGO even with incompatible profiles. */
        public static final HostedOptionKey<Boolean> PGOIgnoreVersionCheck = new HostedOptionKey<>(false);
    }

    /**
     * Regular profiles are normalized to 1e15 and adopted ones to one tenth of that, 1e14; these
     * are the defaults of the two normalization options above.
     */
    private static final long DEFAULT_PROFILES_NORMALIZATION_VALUE = 1_000_000_000_000_000L;                // 1e15
    private static final long DEFAULT_ADOPTED_PROFILES_NORMALIZATION_VALUE = DEFAULT_PROFILES_NORMALIZATION_VALUE / 10; // 1e14

    /**
     * Qualifier passed to the compiler configuration for the native image location.
     */
    private static final String PGO_OPTIMIZED_QUALIFIER = "PGO optimized";

    /**
     * Reads the command-line state; as a side effect it aborts the build when profile paths are
     * given together with a user-set optimization level that is not the maximum.
     */
    public static boolean isPGOEnabled() {
        boolean pgoEnabled = PGOFeatureOptions.PGOEnabled.hasBeenSet();

        if (pgoEnabled && SubstrateOptions.Optimize.hasBeenSet() && !SubstrateOptions.isMaximumOptimizationLevel()) {
            UserError.abort("Optimization level hast been set to %s, optimization levels must not be set by users when using %s, the VM will configure the best optimizations for PGO.",
                            SubstrateOptionsParser.commandArgument(SubstrateOptions.Optimize, SubstrateOptions.Optimize.getValue()),
                            SubstrateOptionsParser.commandArgument(PGOFeatureOptions.PGOEnabled, PGOFeatureOptions.PGOEnabled.getValue().toString()));
        }

        // Adopted profiles alone also enable PGO, and that case skips the optimization-level check
        // above.
        return pgoEnabled || PGOFeatureOptions.AdoptedPGOEnabled.hasBeenSet();
    }

    /**
     * Checks only whether either key is present in the given map, without the optimization-level
     * check.
     */
    public static boolean isPGOEnabled(UnmodifiableEconomicMap<OptionKey<?>, Object> map) {
        return map.containsKey(PGOFeatureOptions.PGOEnabled) || map.containsKey(PGOFeatureOptions.AdoptedPGOEnabled);
    }

    @Override
    public boolean isInConfiguration(IsInConfigurationAccess access) {
        // The feature takes part in the build only when PGO is enabled, so the optimization-level
        // abort can fire here.
        return PGOFeature.isPGOEnabled();
    }

    /**
     * Returns null when no profile paths were given; a given but empty list resolves to
     * default.iprof, relative to the working directory.
     */
    public static List<Path> getProfileFiles() {
        if (!PGOFeatureOptions.PGOEnabled.hasBeenSet()) {
            return null;
        }
        List<Path> paths = PGOFeatureOptions.PGOEnabled.getValue().values();
        if (paths.isEmpty()) {
            paths = Collections.singletonList(Path.of("default.iprof"));
        }
        return paths;
    }

    @Override
    public void afterAnalysis(AfterAnalysisAccess access) {
        // The access is cast to the hosted implementation to reach the analysis universe.
        AnalysisUniverse universe = ((FeatureImpl.AfterAnalysisAccessImpl) access).getUniverse();

        // Only types passing PGOTypeFilter are indexed, keyed by their Java class name;
        // Collectors.toMap throws IllegalStateException if two included types share a name.
        Map<String, AnalysisType> nameToType = universe.getTypes().stream().filter(PGOTypeFilter::isIncluded)
                        .collect(
                                        Collectors.toMap(
                                                        JavaType::toClassName,
                                                        type -> type));

        // Every method is keyed by the decimal string of its analysis id, e.g. id 42 becomes "42";
        // a repeated id makes toMap throw IllegalStateException.
        Map<String, AnalysisMethod> methodIdToMethod = universe.getMethods().stream()
                        .collect(
                                        Collectors.toMap(
                                                        method -> Integer.toString(method.getId()),
                                                        method -> method));

        loadProfiles(nameToType, methodIdToMethod);
    }

    /**
     * Loads each configured profile set with its own normalization value and source tag, then
     * registers both behind a single merged lookup.
     */
    private static void loadProfiles(Map<String, AnalysisType> nameToTypeMap, Map<String, AnalysisMethod> methodIdToMethodMap) {
        PGOProfileSet normalProfiles = null;
        // One loader, built on the two maps, serves both the regular and the adopted profiles.
        ProfilingLoader loader = new PGOProfilingLoader(nameToTypeMap, methodIdToMethodMap);

        if (PGOFeatureOptions.PGOEnabled.hasBeenSet()) {
            List<Path> paths = PGOFeatureOptions.PGOEnabled.getValue().values();
            // Same default as getProfileFiles: a given but empty list reads default.iprof.
            if (paths.isEmpty()) {
                paths = Collections.singletonList(Path.of("default.iprof"));
            }

            // The loader's result is cast to PGOProfileSet, tagged PROFILED and scaled by
            // PGOProfilesNormalizationValue, 1e15 unless overridden.
            normalProfiles = (PGOProfileSet) loader.loadProfile(paths, PGOFeatureOptions.PGOProfilesNormalizationValue.getValue(), ProfileData.ProfileSource.PROFILED);
        }

        PGOProfileSet adoptedProfiles = null;
        // Adopted profiles load only when that option was set, tagged ADOPTED and scaled by the
        // adopted normalization value, 1e14 by default.
        if (PGOFeatureOptions.AdoptedPGOEnabled.hasBeenSet()) {
            List<Path> paths = PGOFeatureOptions.AdoptedPGOEnabled.getValue().values();
            // The resolved adopted list is expected to hold at least one file.
            assert paths.size() > 0;

            adoptedProfiles = (PGOProfileSet) loader.loadProfile(paths, PGOFeatureOptions.PGOAdoptedProfilesNormalizationValue.getValue(), ProfileData.ProfileSource.ADOPTED);
        }
        // Holds because the feature is only in the configuration when one of the two options is
        // set; either set may still be null, and the merged lookup receives it as is.
        assert normalProfiles != null || adoptedProfiles != null;
        ImageSingletons.add(PGOProfilesLookup.class, new MergedProfilesLookup(normalProfiles, adoptedProfiles));
    }
}
