/* Stand-in for a type of the host program: a holder of snippets and of the templates made from them. */
package com.oracle.svm.core.graal.snippets;

import org.graalvm.compiler.graph.Node;
import org.graalvm.compiler.nodes.spi.LoweringTool;
import org.graalvm.compiler.options.OptionValues;
import org.graalvm.compiler.phases.util.Providers;
import org.graalvm.compiler.replacements.SnippetTemplate;

public class SubstrateTemplates {
    protected SubstrateTemplates(OptionValues options, Providers providers) {
    }

    protected SnippetTemplate.SnippetInfo snippet(Providers providers, Class<?> declaringClass, String methodName) {
        return new SnippetTemplate.SnippetInfo(declaringClass, methodName);
    }

    protected SnippetTemplate template(LoweringTool tool, Node node, SnippetTemplate.Arguments args) {
        return new SnippetTemplate(args.getInfo());
    }
}
