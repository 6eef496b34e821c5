package com.oracle.svm.enterprise.hosted.pgo.loaders;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisType;
import com.oracle.svm.core.option.SubstrateOptionsParser;
import com.oracle.svm.core.util.UserError;
import com.oracle.svm.enterprise.hosted.pgo.features.PGOFeature.PGOFeatureOptions;
import com.oracle.svm.enterprise.hosted.pgo.profiles.PGOProfileSet;
import com.oracle.svm.enterprise.profiling.loaders.ProfilingLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import org.graalvm.compiler.nodes.ProfileData;

/**
 * Loads PGO profile files into a {@link PGOProfileSet}. Each file holds one profiles object in
 * JSON, optionally gzip-compressed: its version, the type counts by class name, and the method
 * counts by analysis method id, each with an optional calling context (the caller ids, the direct
 * caller first). Types are matched by name and methods by id through the two maps given at
 * construction; the counts of an entry are summed across files.
 */
public class PGOProfilingLoader implements ProfilingLoader {

    /** The profile version this loader reads. */
    public static final int PROFILE_VERSION = 1;

    private static final Gson GSON = new Gson();

    /** One profile file as it is written. Absent sections are null. */
    private record ProfileFile(Integer version, Map<String, Long> types, List<MethodEntry> methods) {
    }

    private record MethodEntry(int id, long count, List<Integer> context) {
    }

    private final Map<String, AnalysisType> nameToType;
    private final Map<String, AnalysisMethod> methodIdToMethod;

    /**
     * The method map is keyed by the decimal string of the method id.
     */
    public PGOProfilingLoader(Map<String, AnalysisType> nameToType, Map<String, AnalysisMethod> methodIdToMethod) {
        this.nameToType = nameToType;
        this.methodIdToMethod = methodIdToMethod;
    }

    /**
     * An entry that matches no type or method is skipped. A method entry whose calling context
     * names an unknown method is dropped.
     */
    @Override
    public Object loadProfile(List<Path> files, long normalizationValue, ProfileData.ProfileSource source) {
        Map<AnalysisType, Long> typeCounts = new LinkedHashMap<>();
        Map<AnalysisMethod, Map<List<AnalysisMethod>, Long>> methodCounts = new LinkedHashMap<>();
        int entries = 0;
        int unmatched = 0;
        for (Path file : files) {
            ProfileFile profile = read(file);
            if (!Objects.equals(profile.version(), PROFILE_VERSION) && !PGOFeatureOptions.PGOIgnoreVersionCheck.getValue()) {
                throw UserError.abort("Profile file %s has version %s, but version %d is expected. Use %s to load it anyway.", file, profile.version(), PROFILE_VERSION,
                                SubstrateOptionsParser.commandArgument(PGOFeatureOptions.PGOIgnoreVersionCheck, "true"));
            }
            for (Map.Entry<String, Long> entry : Objects.requireNonNullElse(profile.types(), Map.<String, Long> of()).entrySet()) {
                entries++;
                AnalysisType type = nameToType.get(entry.getKey());
                if (type == null) {
                    unmatched++;
                } else {
                    typeCounts.merge(type, entry.getValue(), Long::sum);
                }
            }
            for (MethodEntry entry : Objects.requireNonNullElse(profile.methods(), List.<MethodEntry> of())) {
                entries++;
                AnalysisMethod method = methodIdToMethod.get(Integer.toString(entry.id()));
                if (method == null) {
                    unmatched++;
                    continue;
                }
                List<AnalysisMethod> context = new ArrayList<>();
                for (int callerId : Objects.requireNonNullElse(entry.context(), List.<Integer> of())) {
                    context.add(methodIdToMethod.get(Integer.toString(callerId)));
                }
                if (context.contains(null)) {
                    if (PGOFeatureOptions.PGOPrintDroppedCallingContexts.getValue()) {
                        System.out.printf("PGO: dropped calling context %s of method %d in %s: it names an unknown method%n", entry.context(), entry.id(), file);
                    }
                    continue;
                }
                methodCounts.computeIfAbsent(method, m -> new LinkedHashMap<>()).merge(context, entry.count(), Long::sum);
            }
        }
        if (PGOFeatureOptions.PGOEnableProfileNormalization.getValue()) {
            // Each kind is scaled on its own, so that its counts sum to the normalization value.
            long typeTotal = typeCounts.values().stream().mapToLong(Long::longValue).sum();
            typeCounts.replaceAll((type, count) -> scale(count, normalizationValue, typeTotal));
            long methodTotal = methodCounts.values().stream().flatMap(counts -> counts.values().stream()).mapToLong(Long::longValue).sum();
            methodCounts.values().forEach(counts -> counts.replaceAll((context, count) -> scale(count, normalizationValue, methodTotal)));
        }
        if (PGOFeatureOptions.PGOPrintUnmatchedPercentage.getValue()) {
            System.out.printf("PGO: %d of %d %s profile entries (%.1f%%) matched no type or method%n", unmatched, entries, source, entries == 0 ? 0.0 : 100.0 * unmatched / entries);
        }
        return new PGOProfileSet(typeCounts, methodCounts);
    }

    private static long scale(long count, long normalizationValue, long total) {
        return Math.round((double) count * normalizationValue / total);
    }

    /**
     * A gzip-compressed file is recognized by its first two bytes.
     */
    private static ProfileFile read(Path file) {
        try (InputStream in = new BufferedInputStream(Files.newInputStream(file))) {
            in.mark(2);
            boolean gzip = in.read() == 0x1f && in.read() == 0x8b;
            in.reset();
            ProfileFile profile = GSON.fromJson(new InputStreamReader(gzip ? new GZIPInputStream(in) : in, StandardCharsets.UTF_8), ProfileFile.class);
            if (profile == null) {
                throw new JsonParseException("the file is empty");
            }
            return profile;
        } catch (IOException | JsonParseException e) {
            throw UserError.abort("Cannot read the profile file %s: %s", file, e);
        }
    }
}
