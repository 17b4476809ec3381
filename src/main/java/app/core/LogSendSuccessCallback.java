package app.core;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a string Consumer to a two-argument callback. The variant fixes the Boolean that is
 * passed first, and the callback must be a Function2.
 */
public final class LogSendSuccessCallback<T> implements Consumer {
    public final int variant;
    public final Object callback;

    public LogSendSuccessCallback(int i, Object obj) {
        this.variant = i;
        this.callback = obj;
    }

    // Variant 0 passes TRUE and variant 1 passes FALSE to the wrapped callback, along with the received string.
    @Override
    public final void accept(Object obj) {
        int i = this.variant;
        Function2 function2;
        Boolean valueOf;
        if (i != 0) {
            if (i == 1) {
                String str = (String) obj;
                function2 = (Function2) this.callback;
                valueOf = Boolean.FALSE;
                // A null string throws here, before the callback runs.
                Intrinsics.checkExpressionValueIsNotNull(str, "it");
                function2.invoke(valueOf, str);
                return;
            }
            // Variants other than 0 and 1 throw a NullPointerException.
            throw null;
        }
        String str2 = (String) obj;
        function2 = (Function2) this.callback;
        valueOf = Boolean.TRUE;
        Intrinsics.checkExpressionValueIsNotNull(str2, "it");
        function2.invoke(valueOf, str2);
    }
}
