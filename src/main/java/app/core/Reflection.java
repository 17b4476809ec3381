package app.core;

/**
 * Kotlin's reflection factory.
 */
public class Reflection extends kotlin.jvm.internal.Reflection {
}
