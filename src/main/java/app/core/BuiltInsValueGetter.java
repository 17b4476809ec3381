/*
 * Zero-argument function that reads its owner's JvmBuiltIns and returns its n value, but only once
 * m has been set; before that it fails with an AssertionError instead of returning a value.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;

public final class BuiltInsValueGetter extends Lambda<Boolean> implements Function0<Boolean> {
    public final BuiltInsInitializer owner;

    BuiltInsValueGetter(final BuiltInsInitializer owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Boolean invoke() {
        final JvmBuiltIns builtIns = this.owner.this$0;
        if (builtIns.m != null) {
            return builtIns.n;
        }
        throw new AssertionError("JvmBuiltins has not been initialized properly");
    }
}
