package com.oracle.svm.enterprise.core.hybrid;

import jdk.vm.ci.meta.JavaKind;

import org.graalvm.compiler.nodes.ValueNode;
import org.graalvm.compiler.nodes.graphbuilderconf.GraphBuilderContext;
import org.graalvm.compiler.nodes.graphbuilderconf.InvocationPlugins;

/**
 * Plugin of the node intrinsic StringInliningSupport.byteArraycopy: the call becomes a
 * HybridArraycopyNode that copies bytes with a side effect, i.e. with checked arguments.
 */
final class StringInliningIntrinsicPlugin extends InvocationPlugins.InvocationPlugin {

    StringInliningIntrinsicPlugin() {
        super("byteArraycopy", Object.class, int.class, Object.class, int.class, int.class);
    }

    @Override
    public boolean execute(GraphBuilderContext b, ValueNode... args) {
        b.add(new HybridArraycopyNode(args[0], args[1], args[2], args[3], args[4], JavaKind.Byte, true));
        return true;
    }
}
