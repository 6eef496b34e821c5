/*
 * Checks which features a build start loads and in what order. First, each registered
 * AutomaticallyRegisteredFeatureServiceRegistration class is loaded by name. A plain run must then
 * include three named enterprise features and none whose name contains pltgot, PGOFeature or vmm.
 * A run with EnablePLTGOT must place this architecture's pltgot feature directly after this
 * architecture's snippets feature, and must leave out the other architecture's pltgot feature.
 */
package com.oracle.svm.enterprise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.core.feature.AutomaticallyRegisteredFeatureServiceRegistration;
import com.oracle.svm.hosted.ImageBuildStart;

import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class FeatureLoadingTest {
    @Test
    void registeredFeaturesLoadInTheBuildersOrder() throws ClassNotFoundException {
        // Any os.arch other than aarch64 counts as amd64, and other is set to the opposite of
        // arch.
        String arch = System.getProperty("os.arch").equals("aarch64") ? "aarch64" : "amd64";
        String other = arch.equals("amd64") ? "aarch64" : "amd64";
        for (AutomaticallyRegisteredFeatureServiceRegistration registration : ServiceLoader.load(AutomaticallyRegisteredFeatureServiceRegistration.class)) {
            // Class.forName with one argument also initializes the class; a registration naming a
            // missing class throws ClassNotFoundException and fails the test.
            Class.forName(registration.getClassName());
        }

        List<String> plain = names(ImageBuildStart.run().features);
        assertTrue(plain.containsAll(List.of("com.oracle.svm.enterprise.core.f", "com.oracle.svm.enterprise.core.b", "com.oracle.svm.enterprise.core.as")), plain.toString());
        assertFalse(plain.stream().anyMatch(n -> n.contains("pltgot") || n.contains("PGOFeature") || n.contains("vmm")), plain.toString());

        List<String> withPltGot = names(ImageBuildStart.run("-H:+EnablePLTGOT", "-H:+CopyPrimitiveElementArrays").features);
        int snippets = withPltGot.indexOf("com.oracle.svm.core.graal.snippets." + arch + "." + (arch.equals("amd64") ? "AMD64" : "AArch64") + "SnippetsFeature");
        assertTrue(snippets >= 0, withPltGot.toString());
        // snippets is already known to be at least 0, so equality with snippets + 1 also proves
        // the pltgot feature is present, since indexOf gives -1 when it is absent.
        assertEquals(snippets + 1, withPltGot.indexOf("com.oracle.svm.enterprise.core.graal.pltgot." + arch + ".a"));
        assertFalse(withPltGot.contains("com.oracle.svm.enterprise.core.graal.pltgot." + other + ".a"));
    }

    /**
     * Turns feature instances into fully qualified class names, so the lists can be searched by
     * string.
     */
    private static List<String> names(List<?> features) {
        return features.stream().map(f -> f.getClass().getName()).collect(Collectors.toList());
    }
}
