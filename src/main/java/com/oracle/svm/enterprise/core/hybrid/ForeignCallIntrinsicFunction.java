package com.oracle.svm.enterprise.core.hybrid;

import org.graalvm.compiler.api.replacements.SnippetReflectionProvider;
import org.graalvm.compiler.core.common.spi.ForeignCallDescriptor;
import org.graalvm.compiler.core.common.type.Stamp;
import org.graalvm.compiler.graph.NodeInputList;
import org.graalvm.compiler.nodes.PluginReplacementNode;
import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.extended.ForeignCallNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GeneratedPluginInjectionProvider;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;

/**
 * Turns a call whose first argument is a constant ForeignCallDescriptor into a ForeignCallNode
 * while parsing.
 */
final class ForeignCallIntrinsicFunction implements PluginReplacementNode.ReplacementFunction {

    static PluginReplacementNode.ReplacementFunction FUNCTION = new ForeignCallIntrinsicFunction();

    @Override
    public boolean replace(GraphBuilderContext b, GeneratedPluginInjectionProvider injection, Stamp stamp, NodeInputList<ValueNode> args) {
        // There should be no value returned by any foreign call, i.e. void.class is passed
        // instead
        Stamp returnStamp = injection.getInjectedStamp(void.class, false);
        // A descriptor that is not constant cannot be resolved, so returning false leaves the call
        // un-intrinsified.
        if (args.get(0).isConstant()) {
            SnippetReflectionProvider snippetReflection = injection.getInjectedArgument(SnippetReflectionProvider.class);

            ForeignCallDescriptor descriptor = snippetReflection.asObject(ForeignCallDescriptor.class, args.get(0).asJavaConstant());
            assert descriptor != null;

            // Exactly five value arguments follow the descriptor. This matches the arraycopy
            // signature: fromArray, fromPosition, toArray, toPosition, length.
            // If intrinsify declines, false is returned so that the parser handles the call
            // itself.
            if (ForeignCallNode.intrinsify(b, returnStamp, descriptor, args.get(1), args.get(2), args.get(3), args.get(4), args.get(5))) {
                return true;
            }
        }
        return false;
    }
}
