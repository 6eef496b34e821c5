/* Stand-in for a type of the host program (the image builder's SDK): the platforms named in @Platforms. */
package org.graalvm.nativeimage;

public interface Platform {
    /** Whether this machine belongs to the platform; the start keeps a feature only where it does. */
    boolean includesThisMachine();

    final class HOSTED_ONLY implements Platform {
        @Override
        public boolean includesThisMachine() {
            return true;
        }
    }

    final class AMD64 implements Platform {
        @Override
        public boolean includesThisMachine() {
            String arch = System.getProperty("os.arch");
            return arch.equals("amd64") || arch.equals("x86_64");
        }
    }

    final class AARCH64 implements Platform {
        @Override
        public boolean includesThisMachine() {
            return System.getProperty("os.arch").equals("aarch64");
        }
    }
}
