/*
 * Holds a shared zero-length byte array and two small interfaces for indexed and sized access.
 */
package app.core;

import java.nio.ByteBuffer;

public class EmptyBytes {

    public interface IndexedProvider<T extends Countable> {
        T get(int i);
    }

    public interface Countable {
        int getSize();
    }

    static {
        ByteBuffer.wrap(
               EMPTY =  new byte[0]);
    }
    public static final byte[] EMPTY;

}
