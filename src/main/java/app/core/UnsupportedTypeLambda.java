/*
 * Zero-argument function that never returns a value: invoke builds a message naming
 * owner.outer.javaType and throws OperationNotImplementedError with that message behind the
 * not-implemented prefix.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class UnsupportedTypeLambda extends Lambda implements NullaryFunction {
    public final TypeParameterLambda owner;

    public UnsupportedTypeLambda(TypeParameterLambda owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        String message = StringHelper.newBuilderWithString("Java type is not yet supported for type parameters: ").append(owner.outer.javaType).toString();
        throw new OperationNotImplementedError(StringHelper.concatTwo("An operation is not implemented: ", message));
    }
}
