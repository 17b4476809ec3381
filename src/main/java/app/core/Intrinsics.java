/*
 * Two helpers build their NullPointerException here, with the parameter name appended to a fixed
 * message. The rest pass their arguments unchanged to Kotlin's runtime class of the same name, so
 * they behave as that class does.
 */
package app.core;

/**
 * Kotlin's null and initialisation checks (kotlin.jvm.internal.Intrinsics) under the short names that app/core's classes call.
 */
public final class Intrinsics {
    /**
     * The class has only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private Intrinsics() {
    }

    /**
     * Never returns; for example, "eventListener" gives "Parameter specified as non-null is null:
     * eventListener". Callers therefore follow it with throw null.
     */
    public static void throwParameterIsNullException(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void throwParameterIsNullNPE(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void throwNpe() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise first.equals(second)
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
