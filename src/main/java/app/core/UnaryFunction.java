package app.core;

/**
 * Kotlin's Function1.
 */
public interface UnaryFunction<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
