/* Stand-in for a type of the host program: the image builder's injection into generated plugins (snippet reflection, stamps). */
package com.oracle.svm.hosted;

import jdk.vm.ci.meta.JavaConstant;
import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.api.replacements.SnippetReflectionProvider;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;

public class HostedInjectionProvider implements GeneratedPluginInjectionProvider {
    /** An object constant: JVMCI makes these only with its runtime's heap, so the builder has its own. */
    record ObjectConstant(Object object) implements JavaConstant {
        @Override
        public JavaKind getJavaKind() {
            return JavaKind.Object;
        }

        @Override
        public boolean isNull() {
            return object == null;
        }

        @Override
        public boolean isDefaultForKind() {
            return object == null;
        }

        @Override
        public Object asBoxedPrimitive() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public int asInt() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public boolean asBoolean() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public long asLong() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public float asFloat() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public double asDouble() {
            throw new IllegalArgumentException("not a primitive constant");
        }

        @Override
        public String toValueString() {
            return String.valueOf(object);
        }
    }

    private final SnippetReflectionProvider snippetReflection = new SnippetReflectionProvider() {
        @Override
        public JavaConstant forObject(Object object) {
            return object == null ? JavaConstant.NULL_POINTER : new ObjectConstant(object);
        }

        @Override
        public <T> T asObject(Class<T> type, JavaConstant constant) {
            return constant instanceof ObjectConstant && type.isInstance(((ObjectConstant) constant).object) ? type.cast(((ObjectConstant) constant).object) : null;
        }
    };

    @Override
    public <T> T getInjectedArgument(Class<T> type) {
        if (type == SnippetReflectionProvider.class) {
            return type.cast(snippetReflection);
        }
        throw new IllegalArgumentException("nothing to inject for " + type.getName());
    }

    /** The stamp of a value of the type; the stand-in's stamps know only the kind. */
    @Override
    public Stamp getInjectedStamp(Class<?> type, boolean nonNull) {
        // The nonNull flag is dropped here, so an object stamp never records that the value cannot
        // be null, unlike the builder, whose stamp for an object type carries nonNull.
        return new Stamp(JavaKind.fromJavaClass(type));
    }
}
