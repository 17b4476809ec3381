/*
 * Adapts extendable protobuf-style messages to an extension schema. It recognises
 * ExtendableMessage instances and reads, copies and freezes the ExtensionSet stored on them.
 */
package app.core;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class ExtensionSchema extends ExtensionSchemaBase<ProtoMessage.ExtensionDescriptor> {
  @Override
  public final boolean isExtensionMessage(ProtoMessageLite message) {
    return message instanceof ProtoMessage.ExtendableMessage;
  }

  @Override
  public final ExtensionSet<ProtoMessage.ExtensionDescriptor> getMutableExtensions(Object message) {
    final ProtoMessage.ExtendableMessage extendable = (ProtoMessage.ExtendableMessage) message;
    ExtensionSet extensions = extendable.extensions;
    // Copy-on-write: an immutable set is cloned and the clone is stored back on the message, so
    // edits never reach the frozen set.
    if (extensions.immutable) {
      extensions = (ExtensionSet) extensions.clone();
      extendable.extensions = extensions;
    }
    return extensions;
  }

  @Override
  public final void makeImmutable(Object message) {
    final ProtoMessage.ExtendableMessage extendable = (ProtoMessage.ExtendableMessage) message;
    final ExtensionSet extensions = extendable.extensions;
    // Idempotent: the fields are frozen before the flag is set, and a set already marked immutable
    // is left as it is.
    if (!extensions.immutable) {
      extensions.fields.makeImmutable();
      extensions.immutable = true;
    }
  }

  @Override
  public final ExtensionSet<ProtoMessage.ExtensionDescriptor> getExtensions(Object message) {
    return ((ProtoMessage.ExtendableMessage) message).extensions;
  }

  @Override
  public final int getExtensionNumber(Map.Entry<?, ?> extension) {
    // A null descriptor key throws NullPointerException; any other entry yields 0.
    Objects.requireNonNull((ProtoMessage.ExtensionDescriptor) extension.getKey());
    return 0;
  }

  @Override
  public final void serializeExtension(ProtoWriter writer, Map.Entry<?, ?> extension) throws IOException {
    ProtoMessage.ExtensionDescriptor descriptor = (ProtoMessage.ExtensionDescriptor) extension.getKey();
    Objects.requireNonNull(descriptor);
    // Always fails with a NullPointerException.
    throw null;
  }
}
