/*
 * Wraps a java.lang.reflect.Field as a JavaField. It reports whether the field is an enum constant
 * and maps its generic type to the matching reflection-based JavaType wrapper.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import kotlin.jvm.internal.Intrinsics;

public final class ReflectJavaField extends ReflectJavaMember implements JavaField {
    public final Field field;

    public ReflectJavaField(Field field) {
        this.field = field;
    }

    @Override
    public boolean isEnumConstant() {
        return this.field.isEnumConstant();
    }

    @Override
    public JavaType getType() {
        JavaType javaType;
        // The type is checked in a fixed order. Primitive classes come first, then generic arrays
        // or array classes, then wildcards. Everything else, such as plain classes, parameterized
        // types and type variables, becomes a classifier type. For example, an int field gives a
        // primitive type, String[] gives an array type, and List<String> gives a classifier type.
        Type type = this.field.getGenericType();
        Intrinsics.checkNotNullExpressionValue(type, "member.genericType");
        if ((type instanceof Class) && ((Class) type).isPrimitive()) {
            javaType = new ReflectJavaPrimitiveType((Class) type);
        } else if ((type instanceof GenericArrayType) || ((type instanceof Class) && ((Class) type).isArray())) {
            javaType = new ReflectJavaArrayType(type);
        } else if (type instanceof WildcardType) {
            javaType = new ReflectJavaWildcardType((WildcardType) type);
        } else {
            javaType = new ReflectJavaClassifierType(type);
        }
        return javaType;
    }

    @Override
    public Member getMember() {
        return this.field;
    }

    @Override
    public boolean isRecord() {
        // A field is never itself a record declaration, so this is always false.
        return false;
    }
}
