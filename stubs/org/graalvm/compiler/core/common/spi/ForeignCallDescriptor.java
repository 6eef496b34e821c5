/* Stand-in for a type of the host program (its compiler): names a call from compiled code into the runtime. */
package org.graalvm.compiler.core.common.spi;

import java.util.Arrays;

import org.graalvm.word.LocationIdentity;

public class ForeignCallDescriptor {
    private final String name;
    private final LocationIdentity[] killedLocations;

    public ForeignCallDescriptor(String name, LocationIdentity... killedLocations) {
        this.name = name;
        this.killedLocations = killedLocations;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return killedLocations.length == 0 ? name : name + " kills " + Arrays.toString(killedLocations);
    }
}
