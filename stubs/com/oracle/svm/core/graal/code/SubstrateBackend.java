/* Stand-in for a type of the host program: the compiler backend of the built image, here empty. */
package com.oracle.svm.core.graal.code;

public class SubstrateBackend {
}
