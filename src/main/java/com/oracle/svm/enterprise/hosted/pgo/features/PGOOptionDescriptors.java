/*
 * Describes the nine PGO options to the option system: get builds a descriptor for an option name,
 * and the iterator walks the same names in fixed order by calling get. Each descriptor ties the
 * name and help text to the HostedOptionKey field in PGOFeatureOptions, with the value class that
 * parsing must produce. The names, the switch cases, the iterator cases and the count in hasNext
 * must all agree, so adding an option means changing all four.
 */
package com.oracle.svm.enterprise.hosted.pgo.features;

import com.oracle.svm.core.option.LocatableMultiOptionValue;
import com.oracle.svm.enterprise.hosted.pgo.features.PGOFeature.PGOFeatureOptions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.graalvm.compiler.options.OptionStability;
import org.graalvm.compiler.options.OptionType;

// @formatter:off
public class PGOOptionDescriptors implements OptionDescriptors {

    /**
     * Builds a new descriptor on every call rather than caching one; matching is exact and
     * case-sensitive, as with any string switch.
     */
    @Override
    public OptionDescriptor get(String value) {
        switch (value) {
            // Arguments are, in order: option name, option type, value class, help text, declaring
            // class, field name, option key, stability, a false flag and an empty deprecation
            // message.
            case "AdoptedPGOEnabled": {
                // Only this option is of Expert type; every other option here is Debug.
                return OptionDescriptor.create(
                    "AdoptedPGOEnabled",
                    OptionType.Expert,
                    LocatableMultiOptionValue.Paths.class,
                    "A comma-separated list of file paths containing the adopted profiles. We profile frequently used code (e.g., the Java standard library), and cache collected profiles. " +
                    "Adopted profiles then enable the PGO without the profiling. ",
                    PGOFeatureOptions.class,
                    "AdoptedPGOEnabled",
                    PGOFeatureOptions.AdoptedPGOEnabled,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            // This and PGOProfilesNormalizationValue are the Long options, holding the
            // normalization targets whose defaults are 1e14 and 1e15 in PGOFeature.
            case "PGOAdoptedProfilesNormalizationValue": {
                return OptionDescriptor.create(
                    "PGOAdoptedProfilesNormalizationValue",
                    OptionType.Debug,
                    Long.class,
                    "The value that will be used to normalize adopted profiles.",
                    PGOFeatureOptions.class,
                    "PGOAdoptedProfilesNormalizationValue",
                    PGOFeatureOptions.PGOAdoptedProfilesNormalizationValue,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            // Its key defaults to true, so context sensitivity is on unless it is turned off.
            case "PGOContextSensitivityEnabled": {
                return OptionDescriptor.create(
                    "PGOContextSensitivityEnabled",
                    OptionType.Debug,
                    Boolean.class,
                    "Enables context sensitivity in PGO.",
                    PGOFeatureOptions.class,
                    "PGOContextSensitivityEnabled",
                    PGOFeatureOptions.PGOContextSensitivityEnabled,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            case "PGOEnableProfileNormalization": {
                return OptionDescriptor.create(
                    "PGOEnableProfileNormalization",
                    OptionType.Debug,
                    Boolean.class,
                    "Enable/disable normalization of profiles.",
                    PGOFeatureOptions.class,
                    "PGOEnableProfileNormalization",
                    PGOFeatureOptions.PGOEnableProfileNormalization,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            // The help text states the same default.iprof fallback that PGOFeature applies to an
            // empty path list.
            case "PGOEnabled": {
                return OptionDescriptor.create(
                    "PGOEnabled",
                    OptionType.Debug,
                    LocatableMultiOptionValue.Paths.class,
                    "A comma-separated list of files from which to read the data collected for profile-guided optimization of AOT compiled code " +
                    "(reads from default.iprof if nothing is specified). " +
                    "Each file must contain a single PGOProfiles object, serialized in JSON format, optionally compressed by gzip. ",
                    PGOFeatureOptions.class,
                    "PGOEnabled",
                    PGOFeatureOptions.PGOEnabled,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            // The value class given here must match the type parameter of the referenced key,
            // Boolean in this case.
            case "PGOIgnoreVersionCheck": {
                return OptionDescriptor.create(
                    "PGOIgnoreVersionCheck",
                    OptionType.Debug,
                    Boolean.class,
                    "Prevent PGO run from failing if the profile version is not correct, and apply profiles on a best-effort basis.",
                    PGOFeatureOptions.class,
                    "PGOIgnoreVersionCheck",
                    PGOFeatureOptions.PGOIgnoreVersionCheck,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            case "PGOPrintDroppedCallingContexts": {
                return OptionDescriptor.create(
                    "PGOPrintDroppedCallingContexts",
                    OptionType.Debug,
                    Boolean.class,
                    "Print a list of all calling-contexts that are dropped during a PGO run.",
                    PGOFeatureOptions.class,
                    "PGOPrintDroppedCallingContexts",
                    PGOFeatureOptions.PGOPrintDroppedCallingContexts,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            case "PGOPrintUnmatchedPercentage": {
                return OptionDescriptor.create(
                    "PGOPrintUnmatchedPercentage",
                    OptionType.Debug,
                    Boolean.class,
                    "Print the percentage of how many entries from the profile file(s) did not match the target application.",
                    PGOFeatureOptions.class,
                    "PGOPrintUnmatchedPercentage",
                    PGOFeatureOptions.PGOPrintUnmatchedPercentage,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
            // Last case alphabetically, matching the final iterator slot.
            case "PGOProfilesNormalizationValue": {
                return OptionDescriptor.create(
                    "PGOProfilesNormalizationValue",
                    OptionType.Debug,
                    Long.class,
                    "The value that will be used to normalize collected profiles.",
                    PGOFeatureOptions.class,
                    "PGOProfilesNormalizationValue",
                    PGOFeatureOptions.PGOProfilesNormalizationValue,
                    OptionStability.EXPERIMENTAL,
                    false,
                    "" /* deprecation message */);
            }
        }
        // Any name not in the switch, including names of other option groups, yields null rather
        // than an exception.
        return null;
    }

    @Override
    public Iterator<OptionDescriptor> iterator() {
        // Each call returns a fresh iterator starting at index 0, which keeps its position in a
        // plain field.
        return new Iterator<OptionDescriptor>() {


            int index = 0;

            @Override
            public boolean hasNext() {
                // Nine equals the number of cases in next; a different count would either skip
                // descriptors or make next throw before hasNext turns false.
                return index < 9;
            }

            @Override
            public OptionDescriptor next() {
                // Post-increment picks the slot for the current index and then advances it, so
                // after the ninth call index is 9 and hasNext is false; any further call throws
                // NoSuchElementException.
                switch (index++) {
                    // Slots follow the alphabetical order of the switch in get, and each is
                    // resolved by name through get.
                    case 0: return PGOOptionDescriptors.this.get("AdoptedPGOEnabled");
                    case 1: return PGOOptionDescriptors.this.get("PGOAdoptedProfilesNormalizationValue");
                    case 2: return PGOOptionDescriptors.this.get("PGOContextSensitivityEnabled");
                    case 3: return PGOOptionDescriptors.this.get("PGOEnableProfileNormalization");
                    case 4: return PGOOptionDescriptors.this.get("PGOEnabled");
                    case 5: return PGOOptionDescriptors.this.get("PGOIgnoreVersionCheck");
                    case 6: return PGOOptionDescriptors.this.get("PGOPrintDroppedCallingContexts");
                    case 7: return PGOOptionDescriptors.this.get("PGOPrintUnmatchedPercentage");
                    case 8: return PGOOptionDescriptors.this.get("PGOProfilesNormalizationValue");
                    default: throw new NoSuchElementException();
                }
            }
        };
    }
}
// @formatter:on
