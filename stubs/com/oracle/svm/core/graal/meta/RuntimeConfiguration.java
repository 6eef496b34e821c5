/* Stand-in for a type of the host program: the compiler configuration of the built image, here empty. */
package com.oracle.svm.core.graal.meta;

public class RuntimeConfiguration {
}
