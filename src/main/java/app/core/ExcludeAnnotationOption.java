/*
 * Singleton one-argument lambda that changes a DescriptorOptions receiver by adding one built-in
 * annotation name to its excluded annotation classes.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExcludeAnnotationOption extends Lambda<Unit> implements Function1<DescriptorOptions, Unit> {

    public static final ExcludeAnnotationOption INSTANCE = new ExcludeAnnotationOption();

    @Override
    public Object invoke(Object receiver) {
        DescriptorOptions options = (DescriptorOptions)receiver;
        if (receiver != null) {
            // Stores back the result of plus rather than adding to the current collection in
            // place.
            options.setExcludedAnnotationClasses(CollectionUtils.plus(options.getExcludedAnnotationClasses(), CollectionFactory.singletonOf(BuiltInNames.fqNames.excludedAnnotation)));
            return Unit.INSTANCE;
        } else {
            // A null receiver is never modified; it is reported under the name "$receiver", and
            // the throw after it ends the call in any case.
            Intrinsics.throwParameterIsNullException("$receiver");
            throw null;
        }
    }

    public ExcludeAnnotationOption() {
        // Arity 1 matches the single receiver argument of Function1.
        super(1);
    }
}
