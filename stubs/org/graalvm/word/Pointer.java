/* Stand-in for a type of the host program (its word library): an address that can be computed with. */
package org.graalvm.word;

public interface Pointer extends UnsignedWord, PointerBase {
}
