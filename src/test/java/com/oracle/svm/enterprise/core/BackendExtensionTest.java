/*
 * Checks two enterprise extension points after a build start, using identity throughout. An
 * EnterpriseBackend added as an image singleton must be the object getInstance returns. An
 * EnterpriseLIRLowerable, given a NodeLIRBuilderTool, must pass that builder's own
 * EnterpriseLIRGeneratorTool as its second argument.
 */
package com.oracle.svm.enterprise.core;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.oracle.svm.core.graal.code.SubstrateBackend;
import com.oracle.svm.hosted.ImageBuildStart;

import org.graalvm.compiler.nodes.spi.NodeLIRBuilderTool;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.nativeimage.ImageSingletons;
import org.junit.jupiter.api.Test;

class BackendExtensionTest {
    @Test
    void backendAndLirLowerableReachTheRegisteredImplementations() {
        ImageBuildStart.run();
        EnterpriseBackend backend = new EnterpriseBackend() {
            @Override
            public SubstrateBackend createBackend(Providers providers) {
                return new SubstrateBackend();
            }
        };
        ImageSingletons.add(EnterpriseBackend.class, backend);
        assertSame(backend, EnterpriseBackend.getInstance());

        EnterpriseLIRGeneratorTool lirGen = (isStatic, size, result, base, index, location) -> {
        };
        // The builder hands out lirGen, so the value generate passes on must be this same object.
        NodeLIRBuilderTool builder = () -> lirGen;
        // A one-element array lets the lambda record its argument, since a lambda cannot assign a
        // captured local.
        EnterpriseLIRGeneratorTool[] received = new EnterpriseLIRGeneratorTool[1];
        EnterpriseLIRLowerable node = (generator, enterpriseLirGen) -> received[0] = enterpriseLirGen;
        node.generate(builder);
        assertSame(lirGen, received[0]);
    }
}
