package app.core;

public final class IntBuffer {
  public int size;
  public int[] data;

  /**
   * Size starts at 0; a negative capacity throws when the array is allocated.
   */
  public IntBuffer(int capacity, int defaultsMask) {
    // Bit 0 of defaultsMask selects the default capacity
    int initialCapacity = (defaultsMask & 1) != 0 ? 10 : capacity;
    data = new int[initialCapacity];
  }
}
