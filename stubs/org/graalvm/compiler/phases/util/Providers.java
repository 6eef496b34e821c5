/* Stand-in for a type of the host program (its compiler): the providers a compilation uses, here none. */
package org.graalvm.compiler.phases.util;

public class Providers {
}
