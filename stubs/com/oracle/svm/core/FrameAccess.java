/* Stand-in for a type of the host program: the machine word of the built image, 64 bits on both architectures. */
package com.oracle.svm.core;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.core.common.type.Stamp;

public final class FrameAccess {
    private FrameAccess() {
    }

    public static JavaKind getWordKind() {
        return JavaKind.Long;
    }

    public static Stamp getWordStamp() {
        return new Stamp(getWordKind());
    }
}
