package app.core;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Base of a JSON tree. Each element can print itself as JSON text, and can narrow itself to a
 * primitive or fail with that text.
 */
public abstract class JsonElement {
    public JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        StringBuilder sb = new StringBuilder("Not a JSON Primitive: ");
        sb.append(this);
        // The message embeds this element's JSON via toString, for example "Not a JSON Primitive:
        // [1,2]".
        throw new IllegalStateException(sb.toString());
    }

    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.setLenient(true);
            TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // Writing to a StringWriter is not expected to raise IOException, so one is rethrown
            // as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
