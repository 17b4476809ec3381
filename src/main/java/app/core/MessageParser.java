/*
 * Contract for parsing a message of the given type from an input with an extension index, declared
 * to throw InvalidProtocolBufferException.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
  MessageType parseFrom(MessageInput input, ExtensionIndex extensionRegistry) throws InvalidProtocolBufferException;
}
