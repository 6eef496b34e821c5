/* Stand-in for a type of the host program: intrinsics the compiler knows, here run as plain Java. */
package com.oracle.svm.core.snippets;

import com.oracle.svm.core.hub.DynamicHub;

public final class KnownIntrinsics {
    private KnownIntrinsics() {
    }

    public static DynamicHub readHub(Object object) {
        return DynamicHub.fromClass(object.getClass());
    }
}
