/*
 * Walks a ByteSequence from index 0 up to the size read at construction, returning each byte
 * boxed; remove is not supported.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteListIterator implements Iterator
{
  public final int size;
  public final ByteSequence list;
  public int index;
  
  public boolean hasNext()
  {
    return this.index < this.size;
  }
  
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
  
  public ByteListIterator(ByteSequence list) {
	index = 0;
	this.list = list;
    size = list.size();
  }
  
  public Object next() {
    byte value;
	try
    {
      value = this.list.byteAt(this.index++);
    }
    catch (IndexOutOfBoundsException e)
    {
      // The index is already advanced when byteAt fails, and the failure surfaces as the exception
      // type Iterator.next promises.
      throw new NoSuchElementException(e.getMessage());
    }
	return value;
  }
}
