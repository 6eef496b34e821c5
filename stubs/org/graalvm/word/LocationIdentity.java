/* Stand-in for a type of the host program (its word library): a memory location that accesses name. */
package org.graalvm.word;

public class LocationIdentity {
    public static final LocationIdentity ANY_LOCATION = new LocationIdentity("ANY_LOCATION");

    private final String name;

    protected LocationIdentity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
