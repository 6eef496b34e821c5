package com.oracle.svm.enterprise.profiling.loaders;

import java.nio.file.Path;
import java.util.List;

import org.graalvm.compiler.nodes.ProfileData;

/**
 * Loads profile files into one profile set of the implementation's kind.
 */
public interface ProfilingLoader {

    /**
     * Reads all files and sums their counts into one profile set. A missing, unreadable or broken
     * file is a user error naming it.
     *
     * @param normalizationValue the value to which counts are scaled when normalization is on
     * @param source whether the files hold collected or adopted profiles
     */
    Object loadProfile(List<Path> files, long normalizationValue, ProfileData.ProfileSource source);
}
