/*
 * Wraps a byte array as a Glide Resource so raw bytes can move through Glide's load pipeline. Its
 * reported size is the array length, and recycle does nothing, so the array is left to the garbage
 * collector.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;
import java.util.Objects;

public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Objects.requireNonNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
