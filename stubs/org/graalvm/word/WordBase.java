/* Stand-in for a type of the host program (its word library): a machine word. */
package org.graalvm.word;

public interface WordBase {
    long rawValue();
}
