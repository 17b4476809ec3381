package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's Function1.
 */
public interface vu4<P, R> extends Function1<P, R> {
}
