/* Stand-in for a type of the host program: the run-time hub of a class, holding its layout encoding. */
package com.oracle.svm.core.hub;

import static com.oracle.svm.core.JavaMemoryUtil.UNSAFE;

public final class DynamicHub {
    private static final ClassValue<DynamicHub> HUBS = new ClassValue<>() {
        @Override
        protected DynamicHub computeValue(Class<?> type) {
            return new DynamicHub(type);
        }
    };

    private final int layoutEncoding;

    private DynamicHub(Class<?> type) {
        this.layoutEncoding = type.isArray() ? LayoutEncoding.forArray(type.getComponentType().isPrimitive(),
                        UNSAFE.arrayBaseOffset(type), UNSAFE.arrayIndexScale(type)) : LayoutEncoding.forInstance();
    }

    /** The one hub of a class, so hubs compare with ==. */
    public static DynamicHub fromClass(Class<?> type) {
        return HUBS.get(type);
    }

    public int getLayoutEncoding() {
        return layoutEncoding;
    }
}
