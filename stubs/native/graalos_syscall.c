/* Stand-in for a type of the host program (the GraalOS system-call interface): its syscall over Linux, through JNI. */
#include <errno.h>
#include <jni.h>
#include <sys/mman.h>
#include <graalos/syscall.h>

/* GraalOSHeaders.SyscallFunctions.syscall(long offset, long arg1, ..., long arg6): the raw result, a negated errno on failure. */
JNIEXPORT jobject JNICALL Java_com_oracle_svm_enterprise_core_graalos_headers_GraalOSHeaders_00024SyscallFunctions_syscall__JJJJJJJ(
                JNIEnv *env, jclass cls, jlong offset, jlong a1, jlong a2, jlong a3, jlong a4, jlong a5, jlong a6) {
    jlong result = -ENOSYS;
    if (offset == VISORCALL_mmap_fixed_offset) {
        void *p = mmap((void *) a1, (size_t) a2, (int) a3, (int) a4, (int) a5, (off_t) a6);
        result = p == MAP_FAILED ? -errno : (jlong) p;
    }
    jclass factory = (*env)->FindClass(env, "org/graalvm/word/WordFactory");
    jmethodID unsignedId = (*env)->GetStaticMethodID(env, factory, "unsigned", "(J)Lorg/graalvm/word/UnsignedWord;");
    return (*env)->CallStaticObjectMethod(env, factory, unsignedId, result);
}

/* MemoryMapping.MmapOffsets.mmapFixedOffset(): the header's constant. */
JNIEXPORT jlong JNICALL Java_com_oracle_svm_enterprise_core_graalos_MemoryMapping_00024MmapOffsets_mmapFixedOffset(JNIEnv *env, jclass cls) {
    return VISORCALL_mmap_fixed_offset;
}
