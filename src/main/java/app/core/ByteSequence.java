/*
 * Declares an abstract byte sequence whose subclasses supply byte access, size, hashing, decoding
 * and output. The base class adds hash caching, iteration over boxed bytes and a toString that
 * shows only identity and size. Sequences built from arrays go through a copier that is picked
 * once, at class load.
 */
package app.core;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Iterator;

public abstract class ByteSequence implements Serializable, Iterable<Byte> {

    public static final ByteSequence EMPTY_SEQUENCE;
    public static final ByteTransformer COPIER;
    /**
     * Zero means the hash has not been computed yet; hashCode never stores zero as a result.
     */
    public int cachedHash = 0;

    public abstract byte byteAt(int index);

    public static ByteSequence copyFrom(byte[] bytes, int pos, int size) {
        return (ByteSequence) (new ArrayByteSequence(COPIER.transform(bytes, pos, size)));
    }

    public abstract String decodeString(Charset charset);

    @Override
    public abstract boolean equals(Object other);

    @Override
    public final int hashCode() {
        int hash = this.cachedHash;

        if (hash == 0) {
            int size = this.size();
            hash = this.partialHash(size, 0, size);
            // A true hash of 0 is stored as 1, so the cache check does not recompute it on every
            // call.
            if (hash == 0) {
                hash = 1;
            }

            this.cachedHash = hash;
        }

        return hash;
    }

    @Override
    public Iterator<Byte> iterator() {
        return (Iterator) (new ByteListIterator(this));
    }

    public abstract boolean isValidUtf8();

    public abstract int partialHash(int hash, int offset, int length);

    public abstract int size();

    @Override
    public final String toString() {
        String hex = Integer.toHexString(System.identityHashCode(this));

        return String.format("<ByteString@%s size=%d>", hex, Integer.valueOf(this.size()));
    }

    public abstract void writeTo(ByteSink output) throws IOException;

    static {
        EMPTY_SEQUENCE = (ByteSequence) (new ArrayByteSequence(ByteArrays.EMPTY_BYTE_ARRAY));
        COPIER = (ByteTransformer) (UnsafeAccess.isAvailable() ? new UnsafeTransformer() : new SafeTransformer());
    }
}
