/* Stand-in for a type of the host program: a method of the built image, as the compiler sees it. */
package com.oracle.svm.core.meta;

import jdk.vm.ci.meta.ResolvedJavaMethod;

public interface SharedMethod extends ResolvedJavaMethod {
}
