/*
 * Builds images of App with profile files written to a temporary folder and checks the options,
 * the compiler location qualifier and the profile counts that follow. write produces each profile
 * as JSON, gzipped when the name ends in .gz; its method ids are the ones read from a universe of
 * App made at field initialization. Each test starts a build through ImageBuildStart, then reads
 * the build's options or the PGOProfilesLookup singleton and compares them with counts summed by
 * hand.
 */
package com.oracle.svm.enterprise.hosted.pgo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.graal.phases.preciseinline.priorityinline.PriorityInliningPhase;
import com.oracle.graal.pointsto.meta.AnalysisMetaAccess;
import com.oracle.graal.pointsto.meta.AnalysisMethod;
import com.oracle.graal.pointsto.meta.AnalysisUniverse;
import com.oracle.svm.core.SubstrateOptions;
import com.oracle.svm.core.util.UserError;
import com.oracle.svm.enterprise.core.EnterpriseOptions;
import com.oracle.svm.enterprise.hosted.cai.ContextAwareInliningOptions;
import com.oracle.svm.enterprise.hosted.ml.features.provider.MLProfileProviderFeature;
import com.oracle.svm.enterprise.hosted.pgo.features.PGOFeature.PGOFeatureOptions;
import com.oracle.svm.enterprise.hosted.pgo.profiles.PGOProfilesLookup;
import com.oracle.svm.hosted.ImageBuildStart;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import org.graalvm.compiler.core.common.GraalOptions;
import org.graalvm.compiler.hotspot.CompilerConfigurationFactory;
import org.graalvm.compiler.options.OptionKey;
import org.graalvm.nativeimage.ImageSingletons;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PGOFeatureTest {
    static class App {
        static void run() {
        }
    }

    @TempDir Path dir;

    private final AnalysisUniverse ids = new AnalysisUniverse(List.of(App.class));
    private final int ctor = ids.getMethods().stream().filter(m -> m.getName().equals("<init>")).findFirst().get().getId();
    private final int run = ids.getMethods().stream().filter(m -> m.getName().equals("run")).findFirst().get().getId();

    /**
     * Single quotes become double quotes so the JSON fits in Java literals, and each "App" becomes
     * App's binary name; closing the gzip stream writes its trailer.
     */
    private String write(String name, String json) throws Exception {
        Path file = dir.resolve(name);
        try (OutputStream out = name.endsWith(".gz") ? new GZIPOutputStream(Files.newOutputStream(file)) : Files.newOutputStream(file)) {
            out.write(json.replace('\'', '"').replace("App", App.class.getName()).getBytes());
        }
        return file.toString();
    }

    private static AnalysisMethod method(AnalysisMetaAccess meta, String name) throws Exception {
        return meta.lookupJavaMethod(name.equals("run") ? App.class.getDeclaredMethod(name) : App.class.getDeclaredConstructor());
    }

    @Test
    void pgoSetsOptionsAndRegistersMergedLookup() throws Exception {
        // a and b go to --pgo and c goes to -H:AdoptedPGOEnabled; no.Such is a type name that
        // matches nothing.
        String a = write("a.iprof", "{'version':1,'types':{'App':3,'no.Such':1},'methods':[{'id':" + run + ",'count':10,'context':[" + ctor + "]},{'id':" + run + ",'count':5}]}");
        String b = write("b.iprof.gz", "{'version':1,'types':{'App':4},'methods':[{'id':" + run + ",'count':1,'context':[" + ctor + "]}]}");
        String c = write("c.iprof", "{'version':1,'types':{'App':100},'methods':[{'id':" + ctor + ",'count':7},{'id':" + run + ",'count':9}]}");
        ImageBuildStart.Build build = ImageBuildStart.run("-H:AdoptedPGOEnabled=" + c, "--pgo=" + a + "," + b, App.class.getName());

        // PGO is expected to set level 3 (as a string) and turn on priority inlining, source
        // positions, context sensitivity and context-aware inlining. It is also expected to turn
        // off context-insensitive inlining and ML profile inference.
        assertEquals(List.of("3", true, true, true, false, true, false), Stream.<OptionKey<?>> of(SubstrateOptions.Optimize, EnterpriseOptions.AOTPriorityInline,
                        GraalOptions.TrackNodeSourcePosition, PGOFeatureOptions.PGOContextSensitivityEnabled, PriorityInliningPhase.Options.ContextInsensitiveInlining,
                        ContextAwareInliningOptions.ContextAwareInlining, MLProfileProviderFeature.Options.MLProfileInference).map(k -> k.getValueOrDefault(build.options)).toList());
        assertEquals("PGO optimized", CompilerConfigurationFactory.getNativeImageLocationQualifier());

        PGOProfilesLookup lookup = ImageSingletons.lookup(PGOProfilesLookup.class);
        AnalysisMetaAccess meta = build.beforeAnalysis.getMetaAccess();
        // 3 from a plus 4 from b; c's 100 is not expected to add to it.
        assertEquals(7L, lookup.getCount(meta.lookupJavaType(App.class)));
        // The constructor's context sums a's 10 and b's 1 to 11, and the empty context keeps a's
        // 5, without c's 9.
        assertEquals(Map.of(List.of(method(meta, "<init>")), 11L, List.of(), 5L), lookup.getCounts(method(meta, "run")));
        // Only c profiles the constructor, so the expected 7 can come only from c.
        assertEquals(Map.of(List.of(), 7L), lookup.getCounts(method(meta, "<init>")));
    }

    @Test
    void errorPaths() throws Exception {
        String a = write("a.iprof", "{'version':1}");
        // The error is expected from asking for -O1 together with --pgo, not from this near-empty
        // profile.
        String message = assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("--pgo=" + a, "-O1", App.class.getName())).getMessage();
        assertTrue(message.startsWith("Optimization level hast been set to -O1"), message);

        String v2 = write("v2.iprof", "{'version':2}");
        message = assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("--pgo=" + v2, App.class.getName())).getMessage();
        assertTrue(message.contains(v2) && message.contains("-H:+PGOIgnoreVersionCheck"), message);

        String missing = dir.resolve("missing.iprof").toString();
        message = assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("--pgo=" + missing, App.class.getName())).getMessage();
        assertTrue(message.contains(missing), message);
    }

    @Test
    void ignoredVersionPrintsAndNormalizes() throws Exception {
        // The file holds five entries, two types and three methods. Only no.Such matches nothing
        // (1 of 5, 20.0%), while context 99999 matches no method and is dropped.
        String v2 = write("v2.iprof", "{'version':2,'types':{'App':1,'no.Such':1},'methods':[{'id':" + run + ",'count':3},{'id':" + run + ",'count':1,'context':[99999]},{'id':" + ctor + ",'count':1}]}");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Stdout goes to a buffer during the build to catch what the print options write; the
        // finally block restores it even when the build throws.
        System.setOut(new PrintStream(printed, true));
        ImageBuildStart.Build build;
        try {
            build = ImageBuildStart.run("--pgo=" + v2, "-H:+PGOIgnoreVersionCheck", "-H:+PGOPrintUnmatchedPercentage", "-H:+PGOPrintDroppedCallingContexts",
                            "-H:+PGOEnableProfileNormalization", "-H:PGOProfilesNormalizationValue=1000", App.class.getName());
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("1 of 5 PROFILED profile entries (20.0%) matched no type or method"), printed.toString());
        assertTrue(printed.toString().contains("dropped calling context [99999] of method " + run), printed.toString());
        PGOProfilesLookup lookup = ImageSingletons.lookup(PGOProfilesLookup.class);
        // App is the only matched type, so its count of 1 normalizes to the whole 1000.
        assertEquals(1000L, lookup.getCount(build.beforeAnalysis.getMetaAccess().lookupJavaType(App.class)));
        // 750 is 3/(3+1) of 1000: run's 3 against the constructor's 1, with the entry whose
        // context was dropped left out.
        assertEquals(Map.of(List.of(), 750L), lookup.getCounts(method(build.beforeAnalysis.getMetaAccess(), "run")));
    }
}
