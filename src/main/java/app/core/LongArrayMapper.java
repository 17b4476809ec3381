/*
 * Koin definition lambda that builds a TaskGroupViewModel. It casts the two arguments to a Scope
 * and DefinitionParameters, rejects a null for either, and passes the first definition parameter
 * to the view model as a long array.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LongArrayMapper extends Lambda implements Function2 {

    public static final LongArrayMapper INSTANCE = new LongArrayMapper();

    public LongArrayMapper() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argType) {
        Scope $receiver = (Scope) receiver;
        DefinitionParameters name = (DefinitionParameters) argType;
        if ($receiver == null) {
            Intrinsics.throwParameterIsNullException("$receiver");
            throw null;
        } else if (name == null) {
            Intrinsics.throwParameterIsNullException("<name for destructuring parameter 0>");
            throw null;
        } else {
            // If the first parameter is not a long array, this cast throws ClassCastException.
            long[] protoArray = (long[]) name.component1();
            return new TaskGroupViewModel(protoArray);
        }
    }
}
