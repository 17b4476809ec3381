/*
 * Base type for JSON values. The typed accessors fail unless a subclass overrides them or the
 * instance is the matching subclass. toString serializes the value as JSON text through
 * TypeAdapters.JSON_ELEMENT into a lenient ElementWriter.
 */
package app.core;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonValue {
    /**
     * Fails unless overridden; the message carries the runtime class name.
     */
    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public ObjectValue getAsObject() {
        if (this instanceof ObjectValue) {
            return (ObjectValue)this;
        }
        else {
            // The message embeds toString, which serializes this value as JSON.
            throw new IllegalStateException("Not a JSON Object: " + (Object)this);
        }
    }

    public PrimitiveValue getAsPrimitive() {
        if (this instanceof PrimitiveValue) {
            return (PrimitiveValue)this;
        }
        else {
            throw new IllegalStateException("Not a JSON Primitive: " + (Object)this);
        }
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public String toString() {
        try {
            final StringWriter stringWriter;
            final ElementWriter jsonWriter;
            stringWriter = new StringWriter();
            jsonWriter = new ElementWriter(stringWriter);
            jsonWriter.lenient = true;
            TypeAdapters.JSON_ELEMENT.write(jsonWriter, this);
            return stringWriter.toString();
        }
        catch (IOException ex) {
            // StringWriter itself raises no IOException, so a failure here is reported as an
            // AssertionError and not declared.
            throw new AssertionError((Object)ex);
        }
    }
}
