/* Stand-in for a type of the host program: option values that accumulate over several settings. */
package com.oracle.svm.core.option;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class LocatableMultiOptionValue {
    private LocatableMultiOptionValue() {
    }

    public static final class Paths {
        private final List<Path> values = new ArrayList<>();

        public static Paths buildWithCommaDelimiter() {
            return new Paths();
        }

        public static Paths buildWithDefaults(Path... defaults) {
            Paths paths = new Paths();
            paths.values.addAll(Arrays.asList(defaults));
            return paths;
        }

        /** Adds each comma-separated path of one setting to those given before. */
        public void valueUpdate(String value) {
            for (String part : value.split(",")) {
                if (!part.isEmpty()) {
                    values.add(Path.of(part));
                }
            }
        }

        public List<Path> values() {
            return values;
        }

        @Override
        public String toString() {
            return values.stream().map(Path::toString).collect(Collectors.joining(","));
        }
    }
}
