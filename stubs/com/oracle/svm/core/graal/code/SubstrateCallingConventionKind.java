/* Stand-in for a type of the host program: the calling conventions of compiled code. */
package com.oracle.svm.core.graal.code;

public enum SubstrateCallingConventionKind {
    ForwardReturnValue
}
