/*
 * Wraps a runtime enum constant as an enum-valued annotation argument, reporting its declaring
 * enum class and the constant's name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class EnumEntryValue extends NamedBase implements JavaEnumValueArgument {

    public final Enum<?> value;

    public EnumEntryValue(Name name, Enum<?> value) {
        super(name);
        this.value = value;
    }

    @Override
    public ClassId getEnumClassId() {
        Class<?> cls = this.value.getClass();
        // Constants with a body are anonymous subclasses of the enum.
        if (!cls.isEnum()) {
            // For example, a constant of Color with its own body has a class such as Color$1,
            // whose enclosing class is Color.
            cls = cls.getEnclosingClass();
        }
        Intrinsics.checkNotNullExpressionValue(cls, "enumClass");
        return ClassIdUtils.classIdOf(cls);
    }

    @Override
    public Name getEntryName() {
        return Name.f(this.value.name());
    }
}
