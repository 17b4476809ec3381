package app.core;

import java.lang.ref.WeakReference;

public abstract class SoftCachedBytes extends BytesHolder {

  /**
   * get() on this shared reference returns null, so the first getBytes always loads.
   */
  public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<byte[]>(null);
  public WeakReference<byte[]> bytesRef = EMPTY_REF;

  public SoftCachedBytes(byte[] bytes) {
    super(bytes);
  }

  // Keeps the loaded bytes only weakly and loads them again once they were collected.
  @Override
  public final byte[] getBytes() {
    // The lock keeps two callers from loading at the same time.
    synchronized (this) {
      byte[] bytes = bytesRef.get();
      if (bytes == null) {
        bytes = loadBytes();
        bytesRef = new WeakReference<byte[]>(bytes);
      }
      return bytes;
    }
  }

  public abstract byte[] loadBytes();
}
