/*
 * An ArrayList whose constructor argument sets the initial capacity, not the element count, so a
 * new list starts empty.
 */
package app.core;

import java.util.ArrayList;

public class PresizedArrayList<E> extends ArrayList<E> {
  public PresizedArrayList(int size) {
    super(size);
  }
}
