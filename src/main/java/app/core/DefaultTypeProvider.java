/*
 * Produces, when invoked with no arguments, a TypeInfo for the class descriptor's declaration. It
 * reads the type constructor's declaration descriptor, takes its default simple type and converts
 * it with TypeHelpers.
 */
package app.core;

public final class DefaultTypeProvider extends ArityLambda implements NoArgFunction<TypeInfo> {
    public final LazyClassDescriptor classDescriptor;

    public DefaultTypeProvider(LazyClassDescriptor lazyClassDescriptor) {
        super(0);
        this.classDescriptor = lazyClassDescriptor;
    }

    @Override
    public TypeInfo invoke() {
        ClassifierInfo declarationDescriptor = this.classDescriptor.typeConstructor.getDeclarationDescriptor();
        SimpleTypeInfo defaultType = declarationDescriptor.getDefaultType();
        return TypeHelpers.fromDefaultType(defaultType);
    }
}
