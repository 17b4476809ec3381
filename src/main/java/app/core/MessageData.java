/*
 * Protocol Buffers lite message with three optional fields: value (int32, field 1), timestamp
 * (fixed64, field 2) and name (string, field 3). bitField0 records which fields were set.
 * dynamicMethod is the single entry point the lite runtime calls for visiting, parsing, creating
 * instances and builders, and getting the parser.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MessageData extends GeneratedMessageLite<MessageData, MessageData.Builder>
    implements MessageAccessor {
  /**
   * Shared default instance, frozen in the static block and returned for several of the
   * dynamicMethod cases.
   */
  public static final MessageData DEFAULT_INSTANCE;

  /**
   * Presence bits: 1 for value, 2 for timestamp, 4 for name.
   */
  public int bitField0;
  public String name;
  public long timestamp;
  public int value;

  static {
    DEFAULT_INSTANCE = new MessageData();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public MessageData() {
    // name starts non-null, so reading an unset name never gives null.
    name = "";
  }

  public static final class Builder extends GeneratedMessageLite.Builder<MessageData, MessageData.Builder>
      implements MessageAccessor {
    /**
     * Builders start from the shared default instance; the marker argument is not used.
     */
    public Builder(BuilderMarker marker) {
      super(MessageData.DEFAULT_INSTANCE);
    }

  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke.ordinal()) {
      case 0:
        return DEFAULT_INSTANCE;
      case 1:
        Visitor visitor = (Visitor) arg0;
        MessageData other = (MessageData) arg1;
        // Each field passes both sides' presence bits to the visitor, which decides the resulting
        // value.
        value = visitor.visitInt((1 == (bitField0 & 0x00000001)), value,
                (1 == (other.bitField0 & 0x00000001)), other.value);
        timestamp = visitor.visitLong((2 == (bitField0 & 0x00000002)), timestamp,
                (2 == (other.bitField0 & 0x00000002)), other.timestamp);
        name = visitor.visitString((4 == (bitField0 & 0x00000004)), name,
                (4 == (other.bitField0 & 0x00000004)), other.name);
        // Only a merge combines presence, so a field set in other becomes marked as set here too.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0 |= other.bitField0;
        }
        return this;
      case 2:
        ProtoReader input = (ProtoReader) arg0;
        ProtoExtensions extensionRegistry = (ProtoExtensions) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag of 0 marks the end of the input.
            int tag = input.readTag();
            if (tag != 0) {
              // Tags are field number shifted left 3 bits plus wire type: 8 is field 1 varint, 17
              // is field 2 64-bit (2*8+1) and 26 is field 3 length-delimited (3*8+2).
              if (tag == 8) {
                bitField0 |= 0x00000001;
                value = input.readInt32();
              } else if (tag == 17) {
                bitField0 |= 0x00000002;
                timestamp = input.readFixed64();
              } else if (tag == 26) {
                String s = input.readString();
                bitField0 |= 0x00000004;
                name = s;
              } else {
                // Unknown fields are kept or skipped by the runtime; a false result ends the loop.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
              }
            } else {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as unchecked exceptions; an IOException is first wrapped as
            // InvalidProtocolBufferException.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()));
          }
        }
        // After parsing, control falls to the final return of DEFAULT_INSTANCE.
        break;
      case 3: {
        return null;
      }
      case 4: {
        return new MessageData();
      }
      case 5: {
        return new MessageData.Builder(null);
      }
      case 6: {
        break;
      }
      case 7: {
        // Double-checked lazy creation; PARSER is volatile, so other threads see a fully built
        // parser.
        if (PARSER == null) {
          synchronized (MessageData.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<MessageData>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        // Any ordinal above 7 is rejected.
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  public static volatile MessageParser<MessageData> PARSER;

}
