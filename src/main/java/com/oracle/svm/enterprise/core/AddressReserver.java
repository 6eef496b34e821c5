package com.oracle.svm.enterprise.core;

import org.graalvm.word.Pointer;
import org.graalvm.word.UnsignedWord;

/**
 * Reserves a range of address space. Implemented by the GraalOS memory provider and used by
 * {@link EnterpriseAddressRangeCommittedMemoryProvider} when one is registered.
 */
public interface AddressReserver {
    /**
     * Returns the start of nbytes of reserved address space at a multiple of alignment, or a null
     * pointer when the reservation fails.
     */
    Pointer reserve(UnsignedWord nbytes, UnsignedWord alignment);
}
