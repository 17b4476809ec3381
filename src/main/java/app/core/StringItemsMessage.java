/*
 * Protocol buffer lite message with a string field name (field 1) and a repeated ItemMessage field
 * items (field 2). All generated behavior goes through dynamicMethod, which switches on the
 * ordinal of the requested MethodToInvoke. Depending on the case it returns the shared parser, the
 * default instance, a builder or a new instance, freezes the list, parses from a stream, or visits
 * another message for merging. The default instance is made immutable once, during class loading,
 * and is the prototype for the parser and builders.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class StringItemsMessage extends GeneratedMessageLite<StringItemsMessage, StringItemsMessage.Builder> implements ProtoMessageLike
{
    /**
     * Created lazily on first request; being volatile lets the double-checked locking in
     * dynamicMethod publish the finished parser to other threads.
     */
    public static volatile ProtoParser<StringItemsMessage> PARSER;
    public static final StringItemsMessage DEFAULT_INSTANCE;
    /**
     * Bit 0x1 records that name was set, and the visitor reads it to decide presence.
     */
    public int bitField0;
    public String name;
    public ProtoSupport.MessageList<ItemMessage> items;
    
    static {
        DEFAULT_INSTANCE = new StringItemsMessage();
        StringItemsMessage.DEFAULT_INSTANCE.makeImmutable();
    }
    
    public StringItemsMessage() {
        this.name = "";
        // Starts from the shared empty list, and parsing swaps in a mutable copy before the first
        // add.
        this.items = (ProtoSupport.MessageList<ItemMessage>) (ProtoSupport.MessageList) ArrayProtoList.EMPTY;
    }
    
    @Override
    public final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        switch (methodToInvoke.ordinal()) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 7: {
                if (StringItemsMessage.PARSER == null) {
                    synchronized (StringItemsMessage.class) {
                        if (StringItemsMessage.PARSER == null) {
                            StringItemsMessage.PARSER = new DefaultInstanceBasedParser<StringItemsMessage>(StringItemsMessage.DEFAULT_INSTANCE);
                        }
                    }
                }
                return StringItemsMessage.PARSER;
            }
            case 6: {
                return StringItemsMessage.DEFAULT_INSTANCE;
            }
            case 5: {
                return new Builder();
            }
            case 4: {
                return new StringItemsMessage();
            }
            case 3: {
                ((ProtoListBase) this.items).isMutable = false;
                return null;
            }
            case 2: {
                final ProtoInput input = (ProtoInput) o;
                final ProtoExtensionRegistry registry = (ProtoExtensionRegistry) o2;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags combine field number and wire type as (field << 3) | type: 10 is
                        // field 1 length-delimited, 18 is field 2 length-delimited, and 0 marks
                        // end of input.
                        final int tag = input.readTag();
                        if (tag != 0) {
                            if (tag != 10) {
                                if (tag != 18) {
                                    // Other tags go to parseUnknownField, and a false return stops
                                    // the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                }
                                else {
                                    final ProtoSupport.MessageList<ItemMessage> items = this.items;
                                    if (!((ProtoListBase) items).isMutable) {
                                        this.items = GeneratedMessageLite.mutableCopy(items);
                                    }
                                    // Each tag-18 occurrence appends one ItemMessage, so repeated
                                    // entries accumulate in stream order.
                                    this.items.add(input.readMessage(ItemMessage.DEFAULT_INSTANCE.getParserForType(), registry));
                                }
                            }
                            else {
                                final String value = input.readString();
                                this.bitField0 |= 0x1;
                                this.name = value;
                            }
                        }
                        else {
                            done = true;
                        }
                    }
                    catch (InvalidProtocolBufferException ex) {
                        // Both failure kinds leave the loop as unchecked exceptions; an
                        // IOException is first wrapped in InvalidProtocolBufferException with its
                        // message.
                        throw new RuntimeException(ex);
                    }
                    catch (IOException ex2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ex2.getMessage()));
                    }
                }
                return StringItemsMessage.DEFAULT_INSTANCE;
            }
            case 1: {
                final Visitor visitor = (Visitor) o;
                final StringItemsMessage other = (StringItemsMessage) o2;
                // Name takes its presence from bit 0x1 on both sides, and the visitor returns the
                // value to keep.
                this.name = visitor.visitString((this.bitField0 & 0x1) == 0x1, this.name, (other.bitField0 & 0x1) == 0x1, other.name);
                this.items = visitor.visitList(this.items, other.items);
                // Only a merge-from visitor unions the presence bits, so a name set in other stays
                // marked as set.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= other.bitField0;
                }
                return this;
            }
            case 0: {
                return StringItemsMessage.DEFAULT_INSTANCE;
            }
        }
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<StringItemsMessage, Builder> implements ProtoMessageLike
    {
        private Builder() {
            super(StringItemsMessage.DEFAULT_INSTANCE);
        }
    }
}
