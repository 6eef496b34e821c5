/* Stand-in for a type of the host program: where the builder is installed. */
package com.oracle.svm.core;

import java.nio.file.Path;

import org.graalvm.nativeimage.ImageSingletons;

public interface BuildDirectoryProvider {
    Path getHome();

    static BuildDirectoryProvider singleton() {
        return ImageSingletons.lookup(BuildDirectoryProvider.class);
    }
}
