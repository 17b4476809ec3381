/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer.
 */
package app.core;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements Consumer {
    public final Function1 function;

    public ConsumerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object x) {
        // Runs the function on each value and discards the result, but throws if the function
        // returns null.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(x), "invoke(...)");
    }
}
