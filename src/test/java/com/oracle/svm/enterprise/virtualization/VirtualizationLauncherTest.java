/*
 * Checks that the VirtualizationTarget option picks one launcher feature per target, swaps the
 * image's main class for VirtualizationMainWrapper and writes an executable run script. It also
 * checks that a build without the option keeps App as its main class. App.main stores its
 * arguments in the static ran, so calling the wrapper's main directly shows whether they reach
 * App.
 */
package com.oracle.svm.enterprise.virtualization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.core.util.UserError;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationLauncherFeature;
import com.oracle.svm.enterprise.virtualization.core.VirtualizationMainWrapper;
import com.oracle.svm.hosted.ImageBuildStart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VirtualizationLauncherTest {
    static String[] ran;

    public static class App {
        public static void main(String[] args) {
            ran = args;
        }
    }

    @Test
    void targetSelectsItsLauncher(@TempDir Path dir) throws Throwable {
        for (String target : List.of("qemu", "firecracker")) {
            // dir is passed after the main class, and the script is looked for in that folder as
            // the image file name followed by _<target>_run.sh.
            ImageBuildStart.Build build = ImageBuildStart.run("-H:VirtualizationTarget=" + target, App.class.getName(), dir.toString());
            assertEquals(List.of("com.oracle.svm.enterprise.virtualization.vmm." + target + ".a"), launchers(build));
            assertEquals(VirtualizationMainWrapper.class, build.mainClass);
            Path script = dir.resolve(build.imagePath.getFileName() + "_" + target + "_run.sh");
            assertTrue(Files.isExecutable(script));
            String text = Files.readString(script);
            // The script must hold the image's absolute path in single quotes and must name both
            // App and the target.
            assertTrue(text.contains("'" + build.imagePath.toAbsolutePath() + "'") && text.contains(App.class.getName()) && text.contains(target), text);
        }
        VirtualizationMainWrapper.main(new String[]{"a", "b"});
        assertArrayEquals(new String[]{"a", "b"}, ran);

        ImageBuildStart.Build plain = ImageBuildStart.run(App.class.getName(), dir.resolve("plain").toString());
        assertEquals(List.of(), launchers(plain));
        assertEquals(App.class, plain.mainClass);
    }

    @Test
    void unknownTargetIsRefusedByName() {
        UserError.UserException e = assertThrows(UserError.UserException.class, () -> ImageBuildStart.run("-H:VirtualizationTarget=vbox", App.class.getName()));
        assertTrue(e.getMessage().contains("vbox"), e.getMessage());
    }

    /**
     * Class names of the build's features that are VirtualizationLauncherFeature instances, in the
     * order the build lists them.
     */
    private static List<String> launchers(ImageBuildStart.Build build) {
        return build.features.stream().filter(f -> f instanceof VirtualizationLauncherFeature).map(f -> f.getClass().getName()).toList();
    }
}
