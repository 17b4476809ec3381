/*
 * Function reference to the MethodWrapper constructor, shared as a singleton Function1 that turns
 * a Method into a new MethodWrapper. getName, getOwner and getSignature describe that constructor
 * for reflection, and invoke rejects a null Method before constructing.
 */
package app.core;

import java.lang.reflect.Method;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class MethodWrapperFunction extends FunctionReference implements Function1<Method, MethodWrapper> {
    public static final MethodWrapperFunction INSTANCE = new MethodWrapperFunction();

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MethodWrapper.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Ljava/lang/reflect/Method;)V";
    }

    public MethodWrapperFunction() {
        // Arity 1 matches the single Method argument that invoke takes.
        super(1);
    }

    @Override
    public Object invoke(Object argument) {
        Method method = (Method) argument;
        if (method == null) {
            Intrinsics.throwParameterIsNullException("p1");
            throw null;
        }
        return new MethodWrapper(method);
    }
}
