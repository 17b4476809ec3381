/*
 * Abstract base for creating instances of a class, with a static guard that rejects interfaces and
 * abstract classes by their modifier flags.
 */
package app.core;

import java.lang.reflect.Modifier;

public abstract class ObjectInstantiator {
    public static void checkInstantiable(Class<?> clazz) {
        int modifiers = clazz.getModifiers();
        // Interfaces carry the abstract modifier too, so this test must come first to give the
        // interface message.
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + clazz.getName());
        } else if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + clazz.getName());
        }
    }

    public abstract <T> T createInstance(Class<T> type) throws Exception;
}
