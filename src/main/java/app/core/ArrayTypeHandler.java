/*
 * Contract for typed handlers that expose a version number, a tag, an int index for a value, and a
 * T created from an int.
 */
package app.core;

public interface ArrayTypeHandler<T> {
    int getVersion();

    String getTag();

    int indexOf(T value);

    T newArray(int i);
}
