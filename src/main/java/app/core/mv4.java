package app.core;

/**
 * Kotlin's DefaultConstructorMarker: a parameter type that is only ever passed null.
 */
public final class mv4 {
}
