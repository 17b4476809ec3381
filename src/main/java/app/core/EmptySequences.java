/*
 * Holds shared empty Iterator and Iterable instances typed over Object.
 */
package app.core;

import java.util.Iterator;

public final class EmptySequences {
  public static final Iterator<Object> emptyIterator = new EmptyIterator();
  public static final Iterable<Object> emptyIterable = new EmptyIterable();
}
