/* Stand-in for a type of the host program (its word library): a signed machine word. */
package org.graalvm.word;

public interface SignedWord extends WordBase {
}
