/* Stand-in for a type of the host program (the image builder's SDK): the registry of image singletons. */
package org.graalvm.nativeimage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageSingletons {
    private static final Map<Class<?>, Object> SINGLETONS = new LinkedHashMap<>();

    private ImageSingletons() {
    }

    public static <T> void add(Class<T> key, T value) {
        if (SINGLETONS.containsKey(key)) {
            throw new IllegalStateException("ImageSingletons.add: key " + key.getName() + " is already registered");
        }
        SINGLETONS.put(key, key.cast(value));
    }

    public static <T> T lookup(Class<T> key) {
        Object value = SINGLETONS.get(key);
        if (value == null) {
            throw new IllegalStateException("ImageSingletons.lookup: key " + key.getName() + " is not registered");
        }
        return key.cast(value);
    }

    public static boolean contains(Class<?> key) {
        return SINGLETONS.containsKey(key);
    }

    /** Used by the start: the registered singletons, and a fresh registry for each build. */
    public static Map<Class<?>, Object> registered() {
        return SINGLETONS;
    }
}
