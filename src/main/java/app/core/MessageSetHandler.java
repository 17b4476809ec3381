/*
 * Schema for lite protobuf messages in MessageSet wire format, where each extension is a group
 * item made of a type id and payload bytes. It merges, sizes, hashes, compares, serializes and
 * parses messages using two kinds of per-message state: the unknown-field set, reached through
 * unknownFieldSchema, and the extension set, reached through extensionSchema. For merge, size,
 * hash and equality, the extension set counts only when the default instance supports extensions.
 * Parsing stores every item as an unknown length-delimited field keyed by its type id, and writeTo
 * emits the extensions before the unknown fields.
 */
package app.core;

import com.google.android.gms.internal.clearcut.zzco;
import com.google.android.gms.internal.clearcut.zzfq;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MessageSetHandler<T> implements ProtoSchema<T> {
    public final UnknownFieldOps<?, ?> unknownFieldSchema;
    /**
     * Set once in the constructor; when false, merge, size, hash and equality skip extensions, but
     * isInitialized, zzc and writeTo still query the extension schema.
     */
    public final boolean hasExtensions;
    public final ExtensionOps<?> extensionSchema;
    public final LiteMessage defaultInstance;

    @Override
    public final void mergeFrom(T message, T other) {
        UnknownFieldOps<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        // touches SchemaUtils so its statics are initialized
        Class<?> messageClass = SchemaUtils.messageClass;
        ((UnknownFieldOps) unknownFieldSchema).setToMessage(message,
                ((UnknownFieldOps) unknownFieldSchema).merge(unknownFieldSchema.getFromMessage(message),
                        unknownFieldSchema.getFromMessage(other)));
        // The unknown fields above already hold the merge of both messages; extensions are merged
        // only when the message type supports them.
        if (this.hasExtensions) {
            SchemaUtils.mergeExtensions(this.extensionSchema, message, other);
        }

    }

    @Override
    public final int getSerializedSize(T message) {
        UnknownFieldOps<?, ?> unknownFieldSchema = this.unknownFieldSchema;
        // The size is the MessageSet size of the unknown fields plus the item size of each
        // extension.
        int size = ((UnknownFieldOps) unknownFieldSchema).getMessageSetSize(unknownFieldSchema.getFromMessage(message)) + 0;
        if (this.hasExtensions) {
            ExtensionSet<?> extensions = this.extensionSchema.getExtensions(message);
            int extensionSize = 0;
            // Extension fields sit in an array part followed by an overflow map, and the size must
            // cover both.
            for(int i = 0;i < extensions.fields.getArrayEntryCount();++i) {
                extensionSize += ExtensionSet.getMessageSetEntrySize(extensions.fields.getArrayEntryAt(i));
            }

            Iterator iterator = extensions.fields.getOverflowEntries().iterator();
            while(iterator.hasNext()) {
                extensionSize += ExtensionSet.getMessageSetEntrySize((Map.Entry)iterator.next());
            }
            size += extensionSize;
        }
        return  size;
    }

    @Override
    public final int computeHashCode(T message) {
        int hashCode = this.unknownFieldSchema.getFromMessage(message).hashCode();
        // Extensions are mixed in with multiplier 53; for example, unknown hash 7 and extension
        // hash 2 give 7*53+2 = 373.
        return this.hasExtensions ? hashCode * 53 + this.extensionSchema.getExtensions(message).hashCode() : hashCode;
    }

    @Override
    public final T newInstance() {
        // Builds a new message from the default instance's builder with buildPartial, which skips
        // the initialization check.
        return (T) ((GeneratedLite.Builder)this.defaultInstance.newBuilderForType()).buildPartial();
    }

    @Override
    public final boolean isInitialized(T message) {
        // Only the extension set decides initialization here; unknown fields are not checked.
        return this.extensionSchema.getExtensions(message).isInitialized();
    }

    @Override
    public final void zzc(T message) {
        // Both the unknown fields and the extensions are passed to their schemas' makeImmutable.
        this.unknownFieldSchema.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    @Override
    public final void writeTo(T message, FieldWriter writer) throws IOException {
        Iterator iterator = this.extensionSchema.getExtensions(message).iterator();
        while(iterator.hasNext()) {
            Map.Entry entry=(Map.Entry) iterator.next();
            FieldDescriptorLite descriptor=(FieldDescriptorLite)entry.getKey();
             // A valid MessageSet item is only a singular, non-packed, message-typed extension;
             // any other kind throws IllegalStateException before any unknown fields are written.
             if(descriptor.getLiteJavaType() == zzfq.MESSAGE && !descriptor.isRepeated() && !descriptor.isPacked()){
                 Object value;
                 // A lazy entry is written from the value returned by toBytes, not from a parsed
                 // message.
                 if (entry instanceof LazyEntry) {
                     value=((LazyValue)((LazyEntry)entry).entry.getValue()).toBytes();
                 }

                 else {
                     value=entry.getValue();
                 }
                 ((StreamFieldWriter)writer).writeMessageSetItem(descriptor.zzc(), value);
             }else{
                 throw new IllegalStateException("Found invalid MessageSet item.");
             }
        }
        // The unknown fields come after every extension, also written in MessageSet form.
        UnknownFieldOps<?,?> unknownFieldSchema=this.unknownFieldSchema;
        ((UnknownFieldOps) unknownFieldSchema).writeAsMessageSet(unknownFieldSchema.getFromMessage(message), writer);
    }

    @Override
    public final boolean isEqual(T message, T other) {
        // Equal only if the unknown fields match and, when the type supports extensions, the
        // extension sets match as well.
        if (!this.unknownFieldSchema.getFromMessage(message).equals(this.unknownFieldSchema.getFromMessage(other))) {
            return false;
        } else {
            return !this.hasExtensions || this.extensionSchema.getExtensions(message).equals(this.extensionSchema.getExtensions(other));
        }
    }

    @Override
    public final void mergeFrom(T message, byte[] data, int position, int limit, DecodeRegisters registers) throws IOException {
        GeneratedLite generated=(GeneratedLite)message;
        UnknownFieldSet unknownFields=generated.zzjp;
        // A message that still points at the shared EMPTY set first gets its own fresh set, so
        // storing fields never writes into the shared instance.
        if (unknownFields == UnknownFieldSet.EMPTY) {
            unknownFields = UnknownFieldSet.create();
            generated.zzjp = unknownFields;
        }

        while (position < limit) {
            position=WireDecoders.decodeVarint32(data, position, registers);
            int tag=registers.intValue;
            // Tag 11 is field 1 with wire type 3 (start group), which opens a MessageSet item; any
            // other tag here lies outside an item.
            if (tag != 11) {
                // Outside an item, length-delimited fields (wire type 2) are kept as unknown
                // fields, and fields of every other wire type are skipped.
                if ((tag & 7) == 2) {
                    position=WireDecoders.decodeUnknownField(tag, data, position, limit, unknownFields, registers);
                    continue;
                }
                position=WireDecoders.skipField(tag, data, position, limit, registers);
                continue;
            }

            // message set item group: type id (field 2) and payload (field 3)
            int typeId = 0;
            ByteSequence payload=null;
            while (position < limit) {
                position=WireDecoders.decodeVarint32(data, position, registers);
                int itemTag=registers.intValue;
                int fieldNumber = itemTag >>> 3;
                int wireType = itemTag & 7;
                // Inside an item, field 2 as a varint sets the type id and field 3 as
                // length-delimited sets the payload; if either repeats, the last value wins.
                if (fieldNumber != 2) {
                    if (fieldNumber == 3 && wireType == 2) {
                        position=WireDecoders.decodeBytes(data, position, registers);
                        payload=(ByteSequence) registers.objectValue;
                        continue;
                    }
                } else if (wireType == 0) {
                    position=WireDecoders.decodeVarint32(data, position, registers);
                    typeId=registers.intValue;
                    continue;
                }

                // Tag 12 is field 1 with wire type 4 (end group), which closes the item; any other
                // tag is skipped.
                if (itemTag == 12) {
                    break;
                }

                position=WireDecoders.skipField(itemTag, data, position, limit, registers);
            }

            // An item with no payload is dropped; otherwise it is stored under tag typeId<<3|2, so
            // type id 5 gives tag 42.
            if (payload != null) {
                unknownFields.storeField(typeId << 3 | 2, payload);
            }
        }

        // The loop leaves only once position reaches or passes the limit, so a mismatch means a
        // field ran past the data, and parsing throws.
        if (position != limit) {
            throw zzco.c();
        }
    }

    public MessageSetHandler(UnknownFieldOps<?, ?> unknownFieldSchema, ExtensionOps<?> extensionSchema, LiteMessage defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        // hasExtensions is decided once from the default instance and then applies to every
        // message this schema handles.
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

}
