/*
 * Generic interface exposing a single method that returns an Iterator over T.
 */
package app.core;

import java.util.Iterator;

public interface ItemIterable<T> {
    Iterator<T> iterator();
}
