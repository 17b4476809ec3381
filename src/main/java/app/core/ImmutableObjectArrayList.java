/*
 * Read-only list view over a shared array that reads every second slot starting at an offset, so
 * index i maps to elements[offset + 2 * i].
 */
package app.core;

public final class ImmutableObjectArrayList extends ImmutableListBase<Object> {
  public final transient Object[] elements;
  public final transient int length;
  public final transient int offset;

  @Override // java.util.List
  public final Object get(int i) {
    Checks.checkElementIndex(i, this.length);
    // Example: with offset 1, index 2 reads elements[5]. The index is checked against length
    // first, so i must be at least 0 and below length.
    return this.elements[this.offset + (i * 2)];
  }

  @Override
  public final int size() {
    return this.length;
  }

  @Override
  public final boolean isPartialView() {
    return true;
  }

  public ImmutableObjectArrayList(Object[] elements, int offset, int length) {
    this.elements = elements;
    this.offset = offset;
    this.length = length;
  }
}
