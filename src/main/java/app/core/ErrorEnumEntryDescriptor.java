/*
 * Describes a constant that refers to an enum entry by class id and entry name, keeping both as
 * the constant's pair value, and resolves its Kotlin type against a module.
 */
package app.core;

public final class ErrorEnumEntryDescriptor extends ConstantValue<Pair2<? extends ClassId, ? extends Name>> {
    public final ClassId classId;
    public final Name enumEntryName;

    public ErrorEnumEntryDescriptor(ClassId classId, Name enumEntryName) {
        super(new Pair2<>(classId, enumEntryName));
        this.classId = classId;
        this.enumEntryName = enumEntryName;
    }

    @Override
    public KotlinType getType(ModuleDescriptor module) {
        if (module == null) {
            Intrinsics.throwParameterIsNullException("module");
            throw null;
        }

        // The type comes from the enum class found across module dependencies, but only when that
        // class exists, is an enum and has a non-null default type.
        ClassDescriptor clazz = LazyKt.findClassAcrossModuleDependencies(module, classId);
        SimpleKotlinType fallbackType;
        if (clazz != null && DescriptorUtils.isEnumClass(clazz)) {
            fallbackType = clazz.getDefaultType();
            if (fallbackType != null) {
                return fallbackType;
            }
        }

        // Reached when the class is missing, is not an enum, or has no default type; the error
        // type's text names the entry as classId.enumEntryName.
        fallbackType = ErrorUtils.createErrorType(
                StringHelper.newBuilderWithString("Containing class for error-class based enum entry ")
                        .append(classId).append('.').append(enumEntryName)
                        .toString());
        Intrinsics.checkExpressionValueIsNotNull(fallbackType, "ErrorUtils.createErrorTy\u2026mClassId.$enumEntryName\")");
        return fallbackType;
    }

    @Override
    public String toString() {
        // Prints the class id's string form, a dot, then the entry name.
        return classId.asString() + "." + enumEntryName;
    }
}
