/*
 * Names a one-argument function type from P to R on top of Kotlin's Function1.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface Mapper<P, R> extends Function1<P, R> {
}
