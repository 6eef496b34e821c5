package com.oracle.svm.enterprise.core;

import com.oracle.svm.core.os.CommittedMemoryProvider;

import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.word.Pointer;
import org.graalvm.word.UnsignedWord;
import org.graalvm.word.WordFactory;

/**
 * Gives the heap an aligned address range, reserved through the registered
 * {@link AddressReserver} where there is one, else through the host's own reservation.
 */
class EnterpriseAddressRangeCommittedMemoryProvider extends CommittedMemoryProvider {

    @Override
    public Pointer reserveHeapAddressRange(UnsignedWord nbytes, UnsignedWord alignment) {
        // Reserves alignment more bytes than asked and rounds the start up, so the reserver is
        // asked for no alignment (mmap gives page alignment only). The alignment is a power of
        // two. A null range stays null when rounded up.
        UnsignedWord size = WordFactory.unsigned(nbytes.rawValue() + alignment.rawValue());
        // Looked up at each call: the GraalOS reserver is only registered before analysis.
        Pointer range = ImageSingletons.contains(AddressReserver.class) ? ImageSingletons.lookup(AddressReserver.class).reserve(size, WordFactory.unsigned(1)) : reserve(size);
        return WordFactory.pointer((range.rawValue() + alignment.rawValue() - 1) & -alignment.rawValue());
    }
}
