/*
 * Holds 16-bit indices in a byte buffer from BufferUtils.h, sized maxIndices * 2 bytes and seen
 * through a ShortBuffer view. When maxIndices is 0, one slot is still allocated, but the count and
 * capacity are reported as 0. setIndices replaces the contents and sets the limits of both views.
 * bind, unbind and invalidate do nothing, and dispose passes the byte buffer to BufferUtils.e.
 */
package app.core;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ShortBuffer;
import java.nio.ByteBuffer;

public class IndexBuffer implements IndexData {
    public final boolean empty;
    public final ByteBuffer byteBuffer;
    public final ShortBuffer shortBuffer;

    public IndexBuffer (int maxIndices) {
        empty = maxIndices == 0;
        if (empty) maxIndices = 1; // avoid allocating a zero-sized buffer
        byteBuffer = BufferUtils.h(maxIndices * 2);
        shortBuffer = byteBuffer.asShortBuffer();
        // Flipping the fresh buffers sets their limits to 0, so getNumIndices returns 0 until
        // setIndices is called.
        shortBuffer.flip();
        byteBuffer.flip();
    }

    @Override
    public int getNumIndices () {
        return empty ? 0 : shortBuffer.limit();
    }

    @Override
    public int getBufferCapacity () {
        return empty ? 0 : shortBuffer.capacity();
    }

    @Override
    public void setIndices (short[] indices, int offset, int count) {
        shortBuffer.clear();
        shortBuffer.put(indices, offset, count);
        shortBuffer.flip();
        byteBuffer.position(0);
        // Each index takes two bytes, so count 6 makes bytes 0 to 11 readable.
        byteBuffer.limit(count << 1);
    }

    @Override
    public ShortBuffer getBuffer () {
        return shortBuffer;
    }

    @Override
    public void bind () {
    }

    @Override
    public void unbind () {
    }

    @Override
    public void invalidate () {
    }

    @Override
    public void dispose () {
        BufferUtils.e(byteBuffer);
    }
}
