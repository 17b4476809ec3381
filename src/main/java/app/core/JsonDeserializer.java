/*
 * Declares a Gson-style callback that turns a JsonElement of a given Type into a T, may use the
 * context for nested values, and reports bad input through JsonParseException.
 */
package app.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException;
}
