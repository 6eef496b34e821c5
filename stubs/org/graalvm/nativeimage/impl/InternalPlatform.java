/* Stand-in for a type of the host program (the image builder's SDK). */
package org.graalvm.nativeimage.impl;

import org.graalvm.nativeimage.Platform;

public interface InternalPlatform {
    /** Every native platform: this stand-in only builds native images, so it includes this machine. */
    final class NATIVE_ONLY implements Platform {
        @Override
        public boolean includesThisMachine() {
            return true;
        }
    }
}
