/*
 * Wraps a raw Class under an owner name and turns it into a TypeInfo, choosing the wrapper kind
 * from the class.
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.WildcardType;

public final class ReflectClassType extends NamedBase implements ReflectType {
    public final Class<?> rawClass;

    @Override
    public TypeInfo resolveTypeInfo() {
        Class<?> type = this.rawClass;
        if (type == null) {
            Intrinsics.throwParameterIsNull("type");
            throw null;
        }

        // For example, int.class gives PrimitiveClassType, String[].class gives ArrayClassType and
        // String.class gives ClassType.
        TypeInfo typeInfo = type.isPrimitive() ? (TypeInfo) (new PrimitiveClassType(type)) : ((!((Object) type instanceof GenericArrayType) && !type.isArray() ? ((Object) type instanceof WildcardType ? (TypeInfo) (new WildcardClassType((WildcardType) (Object) type)) : (TypeInfo) (new ClassType(type))) : (TypeInfo) (new ArrayClassType(type))));
        return typeInfo;
    }

    public ReflectClassType(Name owner, Class<?> rawClass) {
        super(owner);

        this.rawClass = rawClass;
    }
}
