/*
 * Issues an mmap through GraalOS's own syscall entry instead of libc mmap. The syscall number
 * comes from a C constant read out of the GraalOS syscall header at build time. The raw result is
 * turned into the POSIX convention: a pointer on success, or all ones with errno set on failure.
 * Callers can therefore compare the result against MAP_FAILED.
 */
package com.oracle.svm.enterprise.core.graalos;

import com.oracle.svm.core.Uninterruptible;
import com.oracle.svm.core.headers.LibC;
import com.oracle.svm.enterprise.core.EnterpriseOptions;
import com.oracle.svm.enterprise.core.graalos.headers.GraalOSHeaders;

import java.util.List;

import org.graalvm.nativeimage.c.CContext;
import org.graalvm.nativeimage.c.constant.CConstant;
import org.graalvm.word.Pointer;
import org.graalvm.word.PointerBase;
import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

public class MemoryMapping {

    /**
     * Makes the header and its constants part of the build only when the GraalOS option is on.
     */
    public static class SyscallDirectives implements CContext.Directives {
        @Override
        public boolean isInConfiguration() {
            return EnterpriseOptions.GraalOS.getValue();
        }

        @Override
        public List<String> getHeaderFiles() {
            return List.of("<graalos/syscall.h>");
        }
    }

    @CContext(SyscallDirectives.class)
    static class MmapOffsets {
        /**
         * The value is read from the header when the image is built, not at run time.
         */
        @CConstant("VISORCALL_mmap_fixed_offset")
        static native long mmapFixedOffset();
    }

    /* Results in the last 4096 values are negated error codes: they set errno and become -1. */
    @Uninterruptible(reason = "Called from uninterruptible code.", mayBeInlined = true)
    private static UnsignedWord checkResult(UnsignedWord result) {
        // For example, a raw result of -22 is above the bound, so errno becomes 22 and -1 is
        // returned; a real address below the bound passes through unchanged.
        if (result.aboveThan(WordFactory.unsigned(-4096L))) {
            LibC.setErrno((int) -result.rawValue());
            return WordFactory.unsigned(-1L);
        }
        return result;
    }

    @Uninterruptible(reason = "Called from uninterruptible code.", mayBeInlined = true)
    public static Pointer mmap(PointerBase hint, UnsignedWord length, int prot, int flags, int fd, long offset) {
        return WordFactory.pointer(checkResult(GraalOSHeaders.SyscallFunctions.syscall(MmapOffsets.mmapFixedOffset(), hint.rawValue(), length.rawValue(), prot, flags, fd, offset)).rawValue());
    }
}
