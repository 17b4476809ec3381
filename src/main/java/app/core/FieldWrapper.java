/*
 * Holds one reflective Field, set at construction and read directly.
 */
package app.core;

import java.lang.reflect.Field;

public final class FieldWrapper {

    public final Field field;

    public FieldWrapper(Field field) {
        this.field = field;
    }
}
