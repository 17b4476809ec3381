/*
 * Builds the schema for a protobuf message class: message info comes from a composite of the
 * built-in factory and, when found by reflection, a descriptor-based one. getService checks that
 * the class is a lite or generated message, then picks the schema from three questions:
 * message-set wire format or not, lite or full, and syntax 1 or not.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

/**
 * Creates message schemas from message info looked up in several sources.
 */
public final class ProtoMessageFactory implements ServiceLocator {

  public static final MessageInfoFactory2 NO_OP_FACTORY = new EmptyMessageInfoFactory();

  public final MessageInfoFactory2 messageInfoFactory;

  public ProtoMessageFactory() throws ClassNotFoundException, IllegalAccessException,
          NoSuchMethodException, InvocationTargetException {
    // The composite receives the built-in factory first and the reflected or no-op factory second.
    MessageInfoFactory2[] factories = new MessageInfoFactory2[2];
    factories[0] = MessageInfoFactory.INSTANCE;
    factories[1] = loadDescriptorFactory();
    CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
    Charset charset = ProtoInternal.CHARSET;
    this.messageInfoFactory = composite;
  }

  private static MessageInfoFactory2 loadDescriptorFactory() {
    // Uses the descriptor-based factory when it is on the classpath, else the no-op factory.
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
      // getInstance is static, so invoke gets a null receiver; any failure, from a missing class
      // to a throwing getInstance, falls back to NO_OP_FACTORY.
      Method method = clazz.getDeclaredMethod("getInstance");
      return (MessageInfoFactory2) method.invoke(null);
    } catch (Exception e) {
      return NO_OP_FACTORY;
    }
  }

  @Override
  public final <T> MessageSchema2<T> getService(Class<T> messageType) {
    // Lite messages always pass; other classes are rejected only when GENERATED_MESSAGE_CLASS is
    // known and they don't extend it.
    if (!LiteMessage.class.isAssignableFrom(messageType)) {
      Class<?> generatedMessageClass = SchemaSupport.GENERATED_MESSAGE_CLASS;
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        throw new IllegalArgumentException(
            "Message classes must extend GeneratedMessage or GeneratedMessageLite");
      }
    }
    MessageInfo messageInfo = messageInfoFactory.messageInfoFor(messageType);
    // Message-set formats use MessageSetSchema with the matching unknown-field and extension
    // schemas; full ones need ExtensionSchemas.FULL and throw when it is null.
    if (messageInfo.isMessageSetWireFormat()) {
      if (LiteMessage.class.isAssignableFrom(messageType)) {
        return new MessageSetSchema<>(
                SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
                ExtensionSchemas.LITE,
                messageInfo.getDefaultInstance());
      } else {
        ExtensionSchema fullExtensionSchema = ExtensionSchemas.FULL;
        if (fullExtensionSchema == null) {
          throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return new MessageSetSchema<>(
                SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA,
                fullExtensionSchema,
                messageInfo.getDefaultInstance());
      }
    } else {
      if (LiteMessage.class.isAssignableFrom(messageType)) {
        // Syntax 1 gets the lite extension schema; any other syntax gets none (null).
        if (messageInfo.getSyntax() == 1) {
          return MessageSchema.newSchema(
              messageInfo,
              NewInstanceSchemas.LITE,
              ListFieldSchema.LITE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              ExtensionSchemas.LITE,
              MapFieldSchemas.LITE);
        } else {
          return MessageSchema.newSchema(
              messageInfo,
              NewInstanceSchemas.LITE,
              ListFieldSchema.LITE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              null,
              MapFieldSchemas.LITE);
        }
      } else {
        // Full messages need FULL extensions only for syntax 1; other syntaxes pass null
        // extensions and the proto3 unknown-field schema instead of the proto2 one.
        if (messageInfo.getSyntax() == 1) {
          ExtensionSchema fullExtensionSchema = ExtensionSchemas.FULL;
          if (fullExtensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          return MessageSchema.newSchema(
              messageInfo,
              NewInstanceSchemas.FULL,
              ListFieldSchema.FULL,
              SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA,
              fullExtensionSchema,
              MapFieldSchemas.FULL);
        } else {
          return MessageSchema.newSchema(
              messageInfo,
              NewInstanceSchemas.FULL,
              ListFieldSchema.FULL,
              SchemaSupport.PROTO3_UNKNOWN_FIELD_SCHEMA,
              null,
              MapFieldSchemas.FULL);
        }
      }
    }
  }
}
