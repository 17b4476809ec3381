/*
 * Generic contract for mapping a reflected Java Type to a value of type T.
 */
package app.core;

import java.lang.reflect.Type;

public interface TypeResolver<T> {

    T resolve(Type expression);
}
