package app.core;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/**
 * Creates an empty EnumSet whose element type is read from the parameterized EnumSet type.
 */
public class EnumSetConstructor implements ObjectConstructor {
    /** The full EnumSet type whose type argument gives the enum class. */
    public final Type elementType;

    public EnumSetConstructor(ConstructorConstructor constructorConstructor, Type elementType) {
        this.elementType = elementType;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public Object construct() {
        if (!(elementType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + elementType.toString());
        }
        // Only the first type argument is used; for EnumSet<Color> that is Color.
        Type elementType = ((ParameterizedType) this.elementType).getActualTypeArguments()[0];
        // Wildcards and type variables are not Class instances, so EnumSet<? extends E> is
        // rejected here.
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + this.elementType.toString());
        }
        return EnumSet.noneOf((Class<Enum>) elementType);
    }
}
