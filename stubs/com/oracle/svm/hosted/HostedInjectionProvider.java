/* PLACEHOLDER */
package com.oracle.svm.hosted;

import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;

public class HostedInjectionProvider implements GeneratedPluginInjectionProvider {
}
