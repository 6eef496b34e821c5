package com.oracle.svm.enterprise.virtualization.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The image's entry point when it is launched under a virtual machine monitor: it runs the
 * application's main class, which the launcher feature names at build time.
 */
public class VirtualizationMainWrapper {
    /** Set by VirtualizationLauncherFeature at build time. */
    static String mainClassName;

    public static void main(String[] args) throws Throwable {
        Method main = Class.forName(mainClassName).getDeclaredMethod("main", String[].class);
        // The application's main class need not be public.
        main.setAccessible(true);
        try {
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            // Let the application's own exception leave main, as if it had been the entry point.
            throw e.getCause();
        }
    }
}
