package app.core;

/**
 * Kotlin's Function0.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
