/*
 * Read-only iterator over the owner's items: hasNext and next delegate to an iterator taken once
 * at construction, and remove always throws UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;

public final class StringListIterator implements Iterator {
  public Iterator<String> iterator;
  public final UnmodifiableStringList owner;

  @Override // java.util.Iterator
  public final boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override // java.util.Iterator
  public final Object next() {
    return this.iterator.next();
  }

  @Override // java.util.Iterator
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  public StringListIterator(UnmodifiableStringList list) {
    this.owner = list;
    this.iterator = list.items.iterator();
  }
}
