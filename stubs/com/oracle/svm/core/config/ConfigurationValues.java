/* Stand-in for a type of the host program: the target's configuration, here the object layout of the running JVM. */
package com.oracle.svm.core.config;

import com.oracle.svm.core.hub.DynamicHub;
import com.oracle.svm.core.hub.LayoutEncoding;

import jdk.vm.ci.meta.JavaKind;

public final class ConfigurationValues {
    /** The layout of objects; the index scale of a kind is that of its arrays' hub. */
    public static final class ObjectLayout {
        public int getArrayIndexScale(JavaKind kind) {
            return LayoutEncoding.getArrayIndexScale(DynamicHub.fromClass(kind.toJavaClass().arrayType()).getLayoutEncoding());
        }
    }

    private static final ObjectLayout OBJECT_LAYOUT = new ObjectLayout();

    private ConfigurationValues() {
    }

    public static ObjectLayout getObjectLayout() {
        return OBJECT_LAYOUT;
    }
}
