package app.core;

import java.io.IOException;

/**
 * Schema of a proto message type.
 *
 * <T> The type of the proto.
 */
public interface MessageSchema2<T> {

  boolean equalsMessage(T message, T other);

  int hashMessage(T message);

  void mergeFrom(T message, T other);

  boolean isInitialized(T message);

  T newInstance();

  int getSerializedSize(T message);

  void writeTo(T message, ProtoWriter writer) throws IOException;

  /**
   * Merges the bytes of data from offset next, bounded by limit, into message.
   */
  void mergeFromBytes(
      T message, byte[] data, int next, int limit, CacheRecord builder)
          throws IOException;

  void makeImmutable(T message);
}
