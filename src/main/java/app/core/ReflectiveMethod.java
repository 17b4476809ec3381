/*
 * Looks up a public method by name and parameter types on an object's runtime class, optionally
 * requiring a return type, and calls it. The lookup is repeated on each call. The three call
 * variants differ only in how they report a missing method or a failure raised inside the method.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectiveMethod<T> {
    /**
     * Null accepts any return type; otherwise the method's return type must be assignable to it.
     */
    public final Class<?> returnType;
    /**
     * With a null name, findMethod always returns null, so invoke and invokeUnchecked throw
     * AssertionError and invokeQuietly returns null.
     */
    public final String name;
    public final Class[] parameterTypes;

    public ReflectiveMethod(final Class<?> returnType, final String name, final Class... parameterTypes) {
        this.returnType = returnType;
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    public final Method findMethod(final Class<?> clazz) {
        final String name = this.name;
        final Method method = null;
        if (name == null) {
            return method;
        }
        Method publicMethod;
        try {
            // getMethod also finds inherited public methods; a missing one gives
            // NoSuchMethodException, which maps to null.
            publicMethod = clazz.getMethod(name, this.parameterTypes);
            if ((publicMethod.getModifiers() & Modifier.PUBLIC) == 0x0) {
                publicMethod = null;
            }
        }
        catch (NoSuchMethodException ex) {
            publicMethod = null;
        }
        if (publicMethod == null) {
            return method;
        }
        // Example: a returnType of Object accepts a method returning String, while a returnType of
        // String rejects one declared to return Object.
        if (this.returnType != null && !this.returnType.isAssignableFrom(publicMethod.getReturnType())) {
            return method;
        }
        return publicMethod;
    }

    /**
     * Throws AssertionError when no matching method exists and passes on the
     * InvocationTargetException for failures inside the method; a null object gives
     * NullPointerException.
     */
    public Object invoke(final T object, final Object... array) throws InvocationTargetException {
        final Method method = this.findMethod(object.getClass());
        if (method != null) {
            try {
                return method.invoke(object, array);
            }
            catch (IllegalAccessException ex) {
                final AssertionError assertionError = new AssertionError((Object)("Unexpectedly could not call: " + method));
                assertionError.initCause(ex);
                throw assertionError;
            }
        }
        throw new AssertionError((Object)new StringBuilder("Method ").append(this.name)
                .append(" not supported for object ").append(object).toString());
    }

    /**
     * A missing or inaccessible method gives null. A RuntimeException thrown inside the method is
     * rethrown as it is; any other Throwable, including an Error, is wrapped in an AssertionError.
     */
    public Object invokeQuietly(final T object, final Object... args) {
        try {
            final Method method = this.findMethod(object.getClass());
            if (method != null) {
                try {
                    return method.invoke(object, args);
                }
                catch (IllegalAccessException ex) {
                    return null;
                }
            }
            return null;
        }
        catch (InvocationTargetException cause) {
            final Throwable targetException = cause.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException)targetException;
            }
            final AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * Same unwrapping as invokeQuietly, but a missing method still throws the AssertionError from
     * invoke instead of returning null.
     */
    public Object invokeUnchecked(final T t, final Object... array) {
        try {
            return this.invoke(t, array);
        }
        catch (InvocationTargetException ex2) {
            final Throwable cause = ex2.getTargetException();
            if (cause instanceof RuntimeException)
                throw (RuntimeException)cause;
            final AssertionError ex = new AssertionError("Unexpected exception");
            ex.initCause(cause);
            throw ex;
        }
    }
}
