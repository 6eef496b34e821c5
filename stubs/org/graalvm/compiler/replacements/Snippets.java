/* Stand-in for a type of the host program (its compiler): marks a class that holds snippets. */
package org.graalvm.compiler.replacements;

public interface Snippets {
}
