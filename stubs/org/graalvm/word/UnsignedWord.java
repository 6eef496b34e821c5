/* Stand-in for a type of the host program (its word library): an unsigned machine word. */
package org.graalvm.word;

public interface UnsignedWord extends WordBase {
    boolean aboveThan(UnsignedWord other);

    boolean equal(long other);

    boolean equal(UnsignedWord other);

    UnsignedWord unsignedRemainder(UnsignedWord divisor);
}
