/*
 * Binds the C function syscall to Java methods, so GraalOS calls can be made directly. There is
 * one overload for each count of arguments from zero to six after the first parameter. Each
 * argument is widened to long, and the raw result comes back as a word. MemoryMapping passes the
 * mmap call number as the first argument.
 */
package com.oracle.svm.enterprise.core.graalos.headers;

import com.oracle.svm.core.posix.headers.PosixDirectives;

import org.graalvm.nativeimage.c.CContext;
import org.graalvm.nativeimage.c.function.CFunction;
import org.graalvm.word.UnsignedWord;

@CContext(PosixDirectives.class)
public class GraalOSHeaders {
    public static class SyscallFunctions {
        /**
         * NO_TRANSITION keeps the thread in Java state during the call, so these methods can be
         * used from uninterruptible code such as MemoryMapping.mmap.
         */
        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset);

        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1);

        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1, long arg2);

        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1, long arg2, long arg3);

        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1, long arg2, long arg3, long arg4);

        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1, long arg2, long arg3, long arg4, long arg5);

        /**
         * The six-argument form is the one mmap needs: hint, length, prot, flags, fd and file
         * offset.
         */
        @CFunction(value = "syscall", transition = CFunction.Transition.NO_TRANSITION)
        public static native UnsignedWord syscall(long offset, long arg1, long arg2, long arg3, long arg4, long arg5, long arg6);
    }
}
