/*
 * Serves the descriptors of 21 enterprise options, by exact name through get and in a fixed
 * name-sorted order through iterator. get builds each descriptor from the option's name, kind,
 * value type, help text, declaring class, static key and stability, and returns null for names it
 * does not know. The iterator holds no list. It walks a hard-coded index table that calls get for
 * each name, so the names in both switches and the count in hasNext must be kept in step. Every
 * entry is marked not deprecated, with an empty deprecation message.
 */
package com.oracle.svm.enterprise.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.graalvm.compiler.options.OptionDescriptor;
import org.graalvm.compiler.options.OptionDescriptors;
import org.graalvm.compiler.options.OptionStability;
import org.graalvm.compiler.options.OptionType;

public class EnterpriseOptionDescriptors implements OptionDescriptors {

    /**
     * Lookup is an exact, case-sensitive match on the name. For example, "usecompressedreferences"
     * matches no case and returns null.
     */
    @Override
    public OptionDescriptor get(String value) {
        // A switch on a String throws NullPointerException when value is null, so a null name
        // raises an exception instead of returning null.
        switch (value) {
            // Iterator index 0. A Boolean Debug option declared in EnterpriseOptions and marked
            // experimental.
            case "AOTPriorityInline":
                return OptionDescriptor.create(
                                "AOTPriorityInline",
                                OptionType.Debug,
                                Boolean.class,
                                "Enable use of priority inlining during AOT compilation.",
                                EnterpriseOptions.class,
                                "AOTPriorityInline",
                                EnterpriseOptions.AOTPriorityInline,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 1. One of two entries whose key lives in the nested
            // EnterpriseOptions.ExperimentalOptions class rather than directly in
            // EnterpriseOptions.
            case "CompileInPerThreadReusedIsolates":
                return OptionDescriptor.create(
                                "CompileInPerThreadReusedIsolates",
                                OptionType.Debug,
                                Boolean.class,
                                "Create one reusable isolate per compilation thread as opposed to one isolate per compilation (enable through CompileInIsolates).",
                                EnterpriseOptions.ExperimentalOptions.class,
                                "CompileInPerThreadReusedIsolates",
                                EnterpriseOptions.ExperimentalOptions.CompileInPerThreadReusedIsolates,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 2. An Expert Boolean. Feature b reads this key during setup and, when it is
            // true, installs CopyingPrimitiveArrayViewSupport as the PrimitiveArrayViewSupport
            // singleton.
            case "CopyPrimitiveElementArrays":
                return OptionDescriptor.create(
                                "CopyPrimitiveElementArrays",
                                OptionType.Expert,
                                Boolean.class,
                                "Return copies of primitive element arrays when referencing them from native code.",
                                EnterpriseOptions.class,
                                "CopyPrimitiveElementArrays",
                                EnterpriseOptions.CopyPrimitiveElementArrays,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 3. A Boolean Debug option, experimental, declared in EnterpriseOptions.
            case "DumpMethodsData":
                return OptionDescriptor.create(
                                "DumpMethodsData",
                                OptionType.Debug,
                                Boolean.class,
                                "Dump a JSON array containing all methods included in the image and exit.",
                                EnterpriseOptions.class,
                                "DumpMethodsData",
                                EnterpriseOptions.DumpMethodsData,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 4. The first of three User-kind entries, together with UseG1GC and
            // UseStringInlining; it is still marked experimental.
            case "EnableCFI":
                return OptionDescriptor.create(
                                "EnableCFI",
                                OptionType.User,
                                Boolean.class,
                                "Enforce backward-edge control-flow integrity (CFI) within the native executable using pointer authentication codes (PAC) (aarch64 only).",
                                EnterpriseOptions.class,
                                "EnableCFI",
                                EnterpriseOptions.EnableCFI,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 5. A Boolean Debug option, experimental.
            case "GraalOS":
                return OptionDescriptor.create(
                                "GraalOS",
                                OptionType.Debug,
                                Boolean.class,
                                "Compile the application for GraalOS.",
                                EnterpriseOptions.class,
                                "GraalOS",
                                EnterpriseOptions.GraalOS,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 6. The first of three entries whose key comes from the nested
            // EnterpriseOptions.GraphDebugOptions class.
            case "InspectGraphs":
                return OptionDescriptor.create(
                                "InspectGraphs",
                                OptionType.Debug,
                                Boolean.class,
                                "Inspect analysis graphs.",
                                EnterpriseOptions.GraphDebugOptions.class,
                                "InspectGraphs",
                                EnterpriseOptions.GraphDebugOptions.inspectGraphs,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 7. Integer-valued, so it takes a count rather than a flag. It is one of three
            // Integer entries, together with the two type-flow printer radii, and has the Expert
            // kind.
            case "MaxRuntimeCodeOffsetInstructions":
                return OptionDescriptor.create(
                                "MaxRuntimeCodeOffsetInstructions",
                                OptionType.Expert,
                                Integer.class,
                                "The maximum number of instructions to randomly offset the entry of runtime installed methods. Use this option for less predictable entry points.",
                                EnterpriseOptions.class,
                                "MaxRuntimeCodeOffsetInstructions",
                                EnterpriseOptions.MaxRuntimeCodeOffsetInstructions,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 8. An Expert Boolean, experimental.
            case "OptionalIdentityHashCodes":
                return OptionDescriptor.create(
                                "OptionalIdentityHashCodes",
                                OptionType.Expert,
                                Boolean.class,
                                "Allocate memory for identity hash codes only for those objects that need it.",
                                EnterpriseOptions.class,
                                "OptionalIdentityHashCodes",
                                EnterpriseOptions.OptionalIdentityHashCodes,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 9. One of three STABLE entries. Feature f reads this key and installs no
            // committed memory provider when it is true.
            case "ProtectionKeys":
                return OptionDescriptor.create(
                                "ProtectionKeys",
                                OptionType.Debug,
                                Boolean.class,
                                "Enable support for Memory Protection Keys",
                                EnterpriseOptions.class,
                                "ProtectionKeys",
                                EnterpriseOptions.ProtectionKeys,
                                OptionStability.STABLE,
                                false,
                                "");
            // Index 10. The only Long-valued entry, so byte sizes above Integer.MAX_VALUE can be
            // given, for example 4294967296 for 4 GiB. Marked STABLE.
            case "ReservedAuxiliaryImageBytes":
                return OptionDescriptor.create(
                                "ReservedAuxiliaryImageBytes",
                                OptionType.Debug,
                                Long.class,
                                "Size in bytes of an address space to reserve for auxiliary images.",
                                EnterpriseOptions.class,
                                "ReservedAuxiliaryImageBytes",
                                EnterpriseOptions.ReservedAuxiliaryImageBytes,
                                OptionStability.STABLE,
                                false,
                                "");
            // Index 11. A Boolean Debug option, experimental.
            case "SafepointCheckInEpilogue":
                return OptionDescriptor.create(
                                "SafepointCheckInEpilogue",
                                OptionType.Debug,
                                Boolean.class,
                                "Check for safepoints in method epilogue",
                                EnterpriseOptions.class,
                                "SafepointCheckInEpilogue",
                                EnterpriseOptions.SafepointCheckInEpilogue,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 12. A Boolean Debug option, experimental.
            case "StackOverflowCheckInPrologue":
                return OptionDescriptor.create(
                                "StackOverflowCheckInPrologue",
                                OptionType.Debug,
                                Boolean.class,
                                "Check for stack overflow in method prologue",
                                EnterpriseOptions.class,
                                "StackOverflowCheckInPrologue",
                                EnterpriseOptions.StackOverflowCheckInPrologue,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 13. An Integer key from GraphDebugOptions; by its help text, a value of 0
            // limits printing to the target flow.
            case "TypeFlowPrinterInRadius":
                return OptionDescriptor.create(
                                "TypeFlowPrinterInRadius",
                                OptionType.Debug,
                                Integer.class,
                                "How many levels of inputs to print. A value of 0 prints only the target flow.",
                                EnterpriseOptions.GraphDebugOptions.class,
                                "TypeFlowPrinterInRadius",
                                EnterpriseOptions.GraphDebugOptions.typeFlowPrinterInRadius,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 14. The output-side counterpart of the previous entry, with the same value
            // type, kind and declaring class.
            case "TypeFlowPrinterOutRadius":
                return OptionDescriptor.create(
                                "TypeFlowPrinterOutRadius",
                                OptionType.Debug,
                                Integer.class,
                                "How many levels of outputs to print. A value of 0 prints only the target flow.",
                                EnterpriseOptions.GraphDebugOptions.class,
                                "TypeFlowPrinterOutRadius",
                                EnterpriseOptions.GraphDebugOptions.typeFlowPrinterOutRadius,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 15. It comes before UseCompressedReferences because entries follow character
            // order of their names, and 'S' sorts before 's'.
            case "UseCompressedReferenceShift":
                return OptionDescriptor.create(
                                "UseCompressedReferenceShift",
                                OptionType.Debug,
                                Boolean.class,
                                "Use bit-shifting to enlarge the address range with narrow references.",
                                EnterpriseOptions.class,
                                "UseCompressedReferenceShift",
                                EnterpriseOptions.UseCompressedReferenceShift,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 16. A STABLE Boolean Debug option declared in EnterpriseOptions.
            case "UseCompressedReferences":
                return OptionDescriptor.create(
                                "UseCompressedReferences",
                                OptionType.Debug,
                                Boolean.class,
                                "Use compressed references (32-bit instead of 64-bit references to Java objects).",
                                EnterpriseOptions.class,
                                "UseCompressedReferences",
                                EnterpriseOptions.UseCompressedReferences,
                                OptionStability.STABLE,
                                false,
                                "");
            // Index 17. A User-kind Boolean, experimental.
            case "UseG1GC":
                return OptionDescriptor.create(
                                "UseG1GC",
                                OptionType.User,
                                Boolean.class,
                                "Determines if the G1 garbage collector should be used.",
                                EnterpriseOptions.class,
                                "UseG1GC",
                                EnterpriseOptions.UseG1GC,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 18. A Boolean Debug option, experimental.
            case "UseMethodChecks":
                return OptionDescriptor.create(
                                "UseMethodChecks",
                                OptionType.Debug,
                                Boolean.class,
                                "Perform method-based checks during inlining.",
                                EnterpriseOptions.class,
                                "UseMethodChecks",
                                EnterpriseOptions.UseMethodChecks,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 19. A Boolean Debug option, experimental.
            case "UsePartialEscapeSelectiveInlining":
                return OptionDescriptor.create(
                                "UsePartialEscapeSelectiveInlining",
                                OptionType.Debug,
                                Boolean.class,
                                "Use PartialEscapeSelectiveInliningPhase to give PartialEscape phase more opportunities.",
                                EnterpriseOptions.class,
                                "UsePartialEscapeSelectiveInlining",
                                EnterpriseOptions.UsePartialEscapeSelectiveInlining,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
            // Index 20, the last entry the iterator returns. A User-kind Boolean whose key lives
            // in EnterpriseOptions.ExperimentalOptions.
            case "UseStringInlining":
                return OptionDescriptor.create(
                                "UseStringInlining",
                                OptionType.User,
                                Boolean.class,
                                "Determines if the string inlining optimization should be used",
                                EnterpriseOptions.ExperimentalOptions.class,
                                "UseStringInlining",
                                EnterpriseOptions.ExperimentalOptions.UseStringInlining,
                                OptionStability.EXPERIMENTAL,
                                false,
                                "");
        }
        // Reached for any name without a case; null tells the caller this set has no such option.
        return null;
    }

    /**
     * Each call returns an independent iterator whose position starts at 0; the descriptor set
     * itself keeps no iteration state.
     */
    @Override
    public Iterator<OptionDescriptor> iterator() {
        return new Iterator<OptionDescriptor>() {
            // Position of the next entry to return. It keeps counting past 21 if next is called
            // after the end.
            int i = 0;

            @Override
            public boolean hasNext() {
                // The literal 21 must equal the number of cases in get and in next. If an option
                // is added without raising it, the new entry is never reached. If it is raised
                // without a matching case, next throws even though hasNext returned true.
                return i < 21;
            }

            @Override
            public OptionDescriptor next() {
                // The post-increment moves the position before the case is picked. So index 0 is
                // returned first, and after index 20 returns UseStringInlining, i is 21 and
                // hasNext turns false.
                switch (i++) {
                    case 0:
                        return get("AOTPriorityInline");
                    case 1:
                        return get("CompileInPerThreadReusedIsolates");
                    case 2:
                        return get("CopyPrimitiveElementArrays");
                    case 3:
                        return get("DumpMethodsData");
                    case 4:
                        return get("EnableCFI");
                    case 5:
                        return get("GraalOS");
                    case 6:
                        return get("InspectGraphs");
                    case 7:
                        return get("MaxRuntimeCodeOffsetInstructions");
                    case 8:
                        return get("OptionalIdentityHashCodes");
                    case 9:
                        return get("ProtectionKeys");
                    case 10:
                        return get("ReservedAuxiliaryImageBytes");
                    case 11:
                        return get("SafepointCheckInEpilogue");
                    case 12:
                        return get("StackOverflowCheckInPrologue");
                    case 13:
                        return get("TypeFlowPrinterInRadius");
                    case 14:
                        return get("TypeFlowPrinterOutRadius");
                    case 15:
                        return get("UseCompressedReferenceShift");
                    case 16:
                        return get("UseCompressedReferences");
                    case 17:
                        return get("UseG1GC");
                    case 18:
                        return get("UseMethodChecks");
                    case 19:
                        return get("UsePartialEscapeSelectiveInlining");
                    case 20:
                        return get("UseStringInlining");
                    // Reached when next is called past the end; i has already been incremented by
                    // then.
                    default:
                        throw new NoSuchElementException();
                }
            }
        };
    }
}
