/* Stand-in for a type of the host program (its word library): a word that holds an address. */
package org.graalvm.word;

public interface PointerBase extends WordBase {
}
