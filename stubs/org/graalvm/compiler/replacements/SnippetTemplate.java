/* Stand-in for a type of the host program (its compiler): a snippet made ready to replace a node; here instantiating it leaves a record of the snippet and its arguments. */
package org.graalvm.compiler.replacements;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import jdk.vm.ci.meta.JavaKind;
import jdk.vm.ci.meta.MetaAccessProvider;

import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.FixedNode;
import org.graalvm.compiler.nodes.StructuredGraph;
import org.graalvm.compiler.nodes.spi.LoweringTool;

public class SnippetTemplate {
    /** Puts what a snippet gives in the place of the lowered node. */
    public interface UsageReplacer {
        void replace(Node replacee, Node replacement);
    }

    public static final UsageReplacer DEFAULT_REPLACER = (replacee, replacement) -> replacee.graph().replace(replacee, replacement);

    /** A snippet method, found by its name; a name that the class does not declare is an error. */
    public static final class SnippetInfo {
        private final Method method;

        public SnippetInfo(Class<?> declaringClass, String methodName) {
            for (Method m : declaringClass.getDeclaredMethods()) {
                if (m.getName().equals(methodName)) {
                    this.method = m;
                    return;
                }
            }
            throw new IllegalArgumentException("snippet " + methodName + " not found in " + declaringClass.getName());
        }

        public Method getMethod() {
            return method;
        }
    }

    /** The values of the snippet's parameters by name, in order. */
    public static class Arguments {
        private final SnippetInfo info;
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Arguments(SnippetInfo info, StructuredGraph.GuardsStage guardsStage, LoweringTool.LoweringStage loweringStage) {
            this.info = info;
        }

        public SnippetInfo getInfo() {
            return info;
        }

        public Arguments add(String name, Object value) {
            values.put(name, value);
            return this;
        }

        /** A value fixed in the template, such as a kind or a flag. */
        public Arguments addConst(String name, Object value) {
            return add(name, value);
        }
    }

    /** What instantiation leaves in the graph in place of the node: the snippet and its arguments. */
    public static final class SnippetCall extends FixedNode {
        private final SnippetInfo snippet;
        private final Map<String, Object> arguments;

        SnippetCall(SnippetInfo snippet, Map<String, Object> arguments) {
            super(new Stamp(JavaKind.fromJavaClass(snippet.getMethod().getReturnType())));
            this.snippet = snippet;
            this.arguments = arguments;
        }

        public SnippetInfo getSnippet() {
            return snippet;
        }

        public Map<String, Object> getArguments() {
            return arguments;
        }
    }

    private final SnippetInfo info;

    public SnippetTemplate(SnippetInfo info) {
        this.info = info;
    }

    /** Every parameter of the snippet must have a value. */
    public SnippetCall instantiate(MetaAccessProvider metaAccess, Node replacee, UsageReplacer replacer, Arguments args) {
        if (args.info != info || args.values.size() != info.method.getParameterCount()) {
            throw new IllegalArgumentException("arguments " + args.values.keySet() + " do not fit snippet " + info.method.getName());
        }
        SnippetCall call = new SnippetCall(info, args.values);
        replacer.replace(replacee, call);
        return call;
    }
}
