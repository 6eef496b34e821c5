/* Stand-in for a type of the host program (its word library): words as long values with unsigned comparison. */
package org.graalvm.word;

import com.oracle.svm.core.c.UnmanagedPrimitiveArray;

public final class WordFactory {
    private WordFactory() {
    }

    /** One value for every word type, so that any of them can be given where another is asked for. */
    static final class Word implements Pointer, SignedWord, UnmanagedPrimitiveArray<Object> {
        private final long value;

        Word(long value) {
            this.value = value;
        }

        @Override
        public long rawValue() {
            return value;
        }

        @Override
        public boolean aboveThan(UnsignedWord other) {
            return Long.compareUnsigned(value, other.rawValue()) > 0;
        }

        @Override
        public boolean equal(long other) {
            return value == other;
        }

        @Override
        public boolean equal(UnsignedWord other) {
            return value == other.rawValue();
        }

        @Override
        public UnsignedWord unsignedRemainder(UnsignedWord divisor) {
            return new Word(Long.remainderUnsigned(value, divisor.rawValue()));
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Word && ((Word) obj).value == value;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(value);
        }

        @Override
        public String toString() {
            return "0x" + Long.toHexString(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends PointerBase> T nullPointer() {
        return (T) new Word(0L);
    }

    @SuppressWarnings("unchecked")
    public static <T extends PointerBase> T pointer(long value) {
        return (T) new Word(value);
    }

    @SuppressWarnings("unchecked")
    public static <T extends UnsignedWord> T unsigned(long value) {
        return (T) new Word(value);
    }

    /* An int is taken as an unsigned 32-bit value. */
    @SuppressWarnings("unchecked")
    public static <T extends UnsignedWord> T unsigned(int value) {
        return (T) new Word(Integer.toUnsignedLong(value));
    }

    @SuppressWarnings("unchecked")
    public static <T extends SignedWord> T signed(long value) {
        return (T) new Word(value);
    }
}
