/* Stand-in for a type of the host program: the C context of the POSIX headers. */
package com.oracle.svm.core.posix.headers;

import org.graalvm.nativeimage.c.CContext;

public class PosixDirectives implements CContext.Directives {
}
