/*
 * Exercises memory support chosen by build options. With CopyPrimitiveElementArrays, primitive
 * array views work on a separate copy: a writable view's changes reach the Java array on
 * syncToHeap or close, and a read-only view's changes are dropped on close. With compressed
 * references, reserved heap ranges are nonzero and aligned, GraalOS selects the enterprise
 * provider, and ProtectionKeys leaves no provider registered. Under GraalOS the AddressReserver
 * maps reserved ranges inaccessible, and an oversized request gives a null pointer with errno set.
 */
package com.oracle.svm.enterprise.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.svm.core.JavaMemoryUtil;
import com.oracle.svm.core.handles.PrimitiveArrayView;
import com.oracle.svm.core.handles.PrimitiveArrayViewSupport;
import com.oracle.svm.core.headers.LibC;
import com.oracle.svm.core.os.CommittedMemoryProvider;
import com.oracle.svm.enterprise.core.graalos.ReservingMemoryProvider;
import com.oracle.svm.hosted.ImageBuildStart;

import java.nio.file.Files;
import java.nio.file.Path;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.word.Pointer;
import org.graalvm.word.PointerBase;
import org.graalvm.word.WordFactory;
import org.junit.jupiter.api.Test;

import sun.misc.Unsafe;

/** Jobs 3, 4 and 5: copied primitive array views, the compressed-reference provider, GraalOS reservation. */
class MemoryTest {
    /**
     * 1 << 20 is the int 1048576, widened to long. It serves as both size and alignment below.
     */
    private static final long MIB = 1 << 20;

    @Test
    void copiedViews() throws Exception {
        ImageBuildStart.run("-H:+CopyPrimitiveElementArrays");
        PrimitiveArrayViewSupport support = ImageSingletons.lookup(PrimitiveArrayViewSupport.class);
        assertInstanceOf(CopyingPrimitiveArrayViewSupport.class, support);
        Unsafe unsafe = JavaMemoryUtil.UNSAFE;
        int[] array = {1, 2, 3};
        PrimitiveArrayView view = support.createForReadingAndWriting(array);
        long element0 = view.<PointerBase> addressOfArrayElement(0).rawValue();
        long element2 = view.<PointerBase> addressOfArrayElement(2).rawValue();
        // The copy is contiguous: elements 0 and 2 of an int array lie 2 * 4 = 8 bytes apart.
        assertEquals(8, element2 - element0);
        // A raw write into the copy reaches the array only after syncToHeap.
        unsafe.putInt(element2, 9);
        view.syncToHeap();
        assertArrayEquals(new int[]{1, 2, 9}, array);
        // close writes the copy back too, so this 7 lands in element 0.
        unsafe.putInt(element0, 7);
        view.close();
        assertArrayEquals(new int[]{7, 2, 9}, array);
        PrimitiveArrayView readOnly = support.createForReading(array);
        // This write goes into the read-only view's copy and is dropped on close, so the array
        // stays {7, 2, 9}.
        unsafe.putInt(readOnly.<PointerBase> addressOfArrayElement(1).rawValue(), 5);
        readOnly.close();
        assertArrayEquals(new int[]{7, 2, 9}, array);
        // A null array is accepted for reading, and its view closes without error.
        support.createForReading(null).close();

        // A run without the option must register no view support at all.
        ImageBuildStart.run();
        assertFalse(ImageSingletons.contains(PrimitiveArrayViewSupport.class));
    }

    @Test
    void compressedReferenceProvider() throws Exception {
        ImageBuildStart.run("-H:+UseCompressedReferences");
        Pointer range = ImageSingletons.lookup(CommittedMemoryProvider.class).reserveHeapAddressRange(WordFactory.unsigned(MIB), WordFactory.unsigned(MIB));
        // A 1 MiB request with 1 MiB alignment: the start must be nonzero and a multiple of
        // 1048576.
        assertTrue(range.rawValue() != 0 && range.rawValue() % MIB == 0);

        ImageBuildStart.run("-H:+UseCompressedReferences", "-H:+GraalOS");
        CommittedMemoryProvider provider = ImageSingletons.lookup(CommittedMemoryProvider.class);
        assertInstanceOf(EnterpriseAddressRangeCommittedMemoryProvider.class, provider);
        long start = provider.reserveHeapAddressRange(WordFactory.unsigned(MIB), WordFactory.unsigned(MIB)).rawValue();
        assertTrue(start != 0 && start % MIB == 0);

        ImageBuildStart.run("-H:+UseCompressedReferences", "-H:+ProtectionKeys");
        // Combining ProtectionKeys with compressed references leaves no CommittedMemoryProvider
        // registered.
        assertFalse(ImageSingletons.contains(CommittedMemoryProvider.class));
    }

    @Test
    void graalOSReservation() throws Exception {
        ImageBuildStart.run("-H:+GraalOS");
        AddressReserver reserver = ImageSingletons.lookup(AddressReserver.class);
        assertInstanceOf(ReservingMemoryProvider.class, reserver);
        long start = reserver.reserve(WordFactory.unsigned(MIB), WordFactory.unsigned(4096)).rawValue();
        // The alignment asked for is 4096, so the start must be a multiple of 4096.
        assertTrue(start != 0 && start % 4096 == 0);
        // The reserved range is mapped inaccessible.
        assertTrue(Files.readAllLines(Path.of("/proc/self/maps")).stream().map(l -> l.split("[- ]", 3)).anyMatch(
                        m -> Long.parseUnsignedLong(m[0], 16) <= start && start < Long.parseUnsignedLong(m[1], 16) && m[2].startsWith("---p")));
    }

    @Test
    void refusedMappingGivesNullAndErrno() {
        ImageBuildStart.run("-H:+GraalOS");
        // errno is cleared first, so the 12 read afterward must come from this reserve call.
        LibC.setErrno(0);
        // The test expects a request of 2^62 bytes to be refused, giving a zero pointer.
        Pointer refused = ImageSingletons.lookup(AddressReserver.class).reserve(WordFactory.unsigned(1L << 62), WordFactory.unsigned(4096));
        assertEquals(0, refused.rawValue());
        assertEquals(12 /* ENOMEM */, LibC.getErrno());
    }
}
