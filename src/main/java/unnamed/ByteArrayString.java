/*
 * Implements ByteString over one whole byte array, stored by reference, so later writes to that
 * array show through this object. Reads index the array directly, and substring returns either the
 * shared EMPTY value or a SubByteString view over the same array. Equality against another
 * ByteString picks a comparison by that object's concrete type and hands other types back to their
 * own equalsOther.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayString extends ByteString {
    public final byte[] bytes;

    public ByteArrayString(byte[] buffer) {
        // Null check, so a null buffer fails here rather than on first use.
        buffer.getClass();
        this.bytes = buffer;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final byte byteAtUnchecked(int index) {
        // Same direct read as byteAt, so an out-of-range index still raises
        // ArrayIndexOutOfBoundsException from the array access.
        return this.bytes[index];
    }

    @Override
    public final int hashRange(int hash, int size) {
        // Continues hashing from the given seed over bytes 0 to size - 1 only, so a prefix can be
        // hashed without slicing.
        return ByteArrays.partialHash(hash, this.bytes, 0, size);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteString substring(int start, int endIndex) {
        byte[] buffer = this.bytes;
        // The result begins at offset start and has length endIndex - start after the
        // range check.
        int len = ByteString.checkRange(start, endIndex, buffer.length);
        // An empty range returns the shared EMPTY instance instead of allocating a view;
        // substring(4, 4), for example, lands here.
        if (len == 0) {
            return ByteString.EMPTY;
        }
        // The view shares buffer without copying; for a 10-byte array, substring(2, 5) gives
        // offset 2 and length 3.
        return new SubByteString(buffer, start, len);
    }

    @Override
    public final void write(ByteOutput output) throws OutputException {
        byte[] buffer = this.bytes;
        // Writes the whole array in one call, from offset 0 for its full length.
        output.write(buffer, 0, buffer.length);
    }

    @Override
    public final boolean equalsOther(ByteString backing) {
        boolean isLiteral = backing instanceof ByteArrayString;
        byte[] buffer = this.bytes;
        if (isLiteral) {
            // Two whole-array strings are equal only when their lengths and all their bytes match.
            return Arrays.equals(buffer, ((ByteArrayString) backing).bytes);
        }
        boolean isSub = backing instanceof SubByteString;
        if (isSub) {
            SubByteString otherAsSubString = (SubByteString) backing;
            int otherLength = otherAsSubString.length;
            int length = buffer.length;
            if (length > otherLength) {
                throw new IllegalArgumentException("Length too large: " + length + length);
            }
            if (length <= otherLength) {
                if (isLiteral) {
                    return ByteString.rangeEquals(0, 0, length, buffer, ((ByteArrayString) backing).bytes);
                }
                if (isSub) {
                    byte[] otherArray = otherAsSubString.bytes;
                    // Compares this array from index 0 with the view's backing array from its
                    // offset, so only the view's window counts, not the rest of its buffer.
                    return ByteString.rangeEquals(0, otherAsSubString.offset, length, buffer, otherArray);
                }
                return backing.substring(0, length).equals(substring(0, length));
            }
            ArgumentErrors.fail(ObjectUtils.formatRange(length, otherLength, "Ran off end of other: 0, ", ", "));
            return false;
        }
        // Other ByteString types do the comparison themselves, with this object passed as the
        // argument.
        return backing.equalsOther(this);
    }
}
