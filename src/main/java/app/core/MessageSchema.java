/*
 * Abstract operations for a message type T and its builder type B: creating builders, merging,
 * freezing, sizing, writing to a Writer, parsing and handling unknown fields. No behavior is
 * defined here; subclasses supply all of it.
 */
package app.core;

import java.io.IOException;

public abstract class MessageSchema<T, B> {
   public abstract B newBuilder();

   public abstract T mergeFrom(T message, T other);

   public abstract void makeImmutable(Object message);

   public abstract int computeSize(T message);

   public abstract void writeTo(T message, Writer writer) throws IOException;

   public abstract void writeUnknownFields(T message, Writer writer) throws IOException;

   public abstract void setBuilderField(B builder, int fieldNumber, long value);

   public abstract void setObjectField(Object target, T value);

   public abstract T parseFrom(Object source);

   public abstract int computeUnknownSize(T message);
}
