/*
 * Protobuf message that holds a list of type entries (field 1) and an optional int firstNullable
 * (field 2), together with its parser, builder, size logic and serialization. PARSER runs the
 * stream constructor, builders merge parsed or existing tables, and buildPartial freezes the list
 * into a new table. The message tracks whether firstNullable is present in bit 1 of bitField0,
 * while the builder uses bit 2 for that and uses its bit 1 to record that its list is a private
 * mutable copy. Serialized size and initialization status are cached after their first
 * computation.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class TypeTable extends ProtoMessage implements ProtoMessageOrBuilder {

    /**
     * Each parse goes through the stream constructor, which attaches the partly read table to any
     * parse exception it throws.
     */
    public static MessageParser<TypeTable> PARSER = new AbstractMessageParser() {
        @Override
        public TypeTable parsePartialFrom(CodedInput input, ProtoExtensionRegistry extensionRegistry)
                throws InvalidProtocolBufferException {
            return new TypeTable(input, extensionRegistry, null);
        }
    };

    /**
     * Bit 1 means firstNullable was read from the input or copied from a builder that had it set.
     */
    public int bitField0;
    public static final TypeTable DEFAULT_INSTANCE;
    public List<ProtoBuf$Type> type;
    public int firstNullable;
    /**
     * -1 means not yet checked, 0 means uninitialized and 1 means initialized, as set by
     * isInitialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; after that, the cached value is returned.
     */
    public int memoizedSerializedSize = -1;
    public final ProtoBytes unknownFields;

    static {
        // The shared default has an empty list and firstNullable -1, and mergeFrom recognizes it
        // by identity and treats merging it as a no-op.
        TypeTable defaultInstance = new TypeTable();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.type = Collections.emptyList();
        defaultInstance.firstNullable = -1;
    }

    /**
     * Starts a builder that takes the given table's state through mergeFrom.
     */
    public static Builder newBuilder(TypeTable typeTable) {
        Builder builder = new Builder();
        builder.mergeFrom(typeTable);
        return builder;
    }

    @Override
    public BaseMessage.Builder toMessageBuilder() {
        return newBuilder(this);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int i = 0; i < this.type.size(); i++) {
            // Each entry adds its tag, length prefix and body under field 1, and firstNullable
            // adds a varint under field 2 only when its presence bit is set.
            total += CodedOutputStream.computeMessageSize(1, this.type.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            total += CodedOutputStream.computeInt32Size(2, this.firstNullable);
        }
        // Unknown field bytes are written back verbatim, so they count toward the size.
        int result = this.unknownFields.size() + total;
        this.memoizedSerializedSize = result;
        return result;
    }

    @Override
    public BaseMessage.Builder newBuilderForType() {
        return new Builder();
    }

    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Mutable builder: its bit 1 marks a list it owns and may append to, and its bit 2 marks that
     * firstNullable is set.
     */
    public static final class Builder extends ProtoMessage.Builder implements ProtoMessageOrBuilder {
        public int bitField0;
        public List<ProtoBuf$Type> type = Collections.emptyList();
        public int firstNullable = -1;

        public Builder() {
        }

        public TypeTable buildPartial() {
            // The result is created first, carrying the builder's unknown fields, and the other
            // fields are copied into it afterwards.
            TypeTable result = new TypeTable(this, null);
            int from_bitField0 = bitField0;
            // An owned list is wrapped as unmodifiable and the ownership bit is cleared, so a
            // later merge copies the list again instead of changing the one now shared with the
            // built table.
            if ((bitField0 & 1) == 1) {
                type = Collections.unmodifiableList(type);
                bitField0 = (bitField0 & ~1);
            }
            result.type = type;
            // Turns the builder's presence bit 2 into the message's bit 1; for example, builder
            // bits 3 give message bits 1.
            int to_bitField0 = (from_bitField0 & 2) != 2 ? 0 : 1;
            result.firstNullable = firstNullable;
            result.bitField0 = to_bitField0;
            return result;
        }

        @Override
        public Builder mergeFromInput(CodedInput input, ProtoExtensionRegistry extensionRegistry) throws IOException {
            parseAndMerge(input, extensionRegistry);
            return this;
        }

        public Builder mergeFrom(TypeTable other) {
            if (other == DEFAULT_INSTANCE) {
                return this;
            }
            if (!other.type.isEmpty()) {
                // An empty builder list just shares the other list without copying and stays
                // unowned; otherwise the list is copied once into an ArrayList and appended to, so
                // 2 entries plus 3 merged entries give 5, in order.
                if (type.isEmpty()) {
                    type = other.type;
                    bitField0 = (bitField0 & ~1);
                } else {
                    if ((bitField0 & 1) != 1) {
                        type = new ArrayList(type);
                        bitField0 = (bitField0 | 1);
                    }
                    type.addAll(other.type);
                }
            }
            // firstNullable is overwritten only when the other table has it set, so of several
            // merges the last one that carries it wins.
            final int otherBit = ((other.bitField0 & 1) != 1 ? 0 : 1);
            if (otherBit != 0) {
                int value = other.firstNullable;
                bitField0 |= 2;
                firstNullable = value;
            }
            // Unknown fields build up by concatenation, with the other table's bytes after this
            // builder's.
            unknownFields = this.unknownFields.concat(other.unknownFields);
            return this;
        }

        public Builder parseAndMerge(CodedInput input, ProtoExtensionRegistry extensionRegistry) throws IOException {
            TypeTable parsed = null;
            try {
                parsed = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // keep whatever was read before the failure
                parsed = (TypeTable) e.unfinishedMessage;
                throw e;
            } finally {
                // This runs on success and on failure, so fields read before an
                // InvalidProtocolBufferException are merged before it propagates; other exception
                // types leave parsed null and merge nothing.
                if (parsed != null) {
                    mergeFrom(parsed);
                }
            }
            return this;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Clones by merging a partial snapshot into a fresh builder; buildPartial clears the
            // ownership bit, so both builders share the list until one of them appends and makes
            // its own copy.
            return new Builder().mergeFrom(this.buildPartial());
        }

        @Override
        public Builder mergeFromMessage(ProtoMessage message) {
            return mergeFrom((TypeTable) message);
        }

        @Override
        public Builder mergeFrom(CodedInput input, ProtoExtensionRegistry extensionRegistry) throws IOException {
            parseAndMerge(input, extensionRegistry);
            return this;
        }

        @Override
        public ProtoMessage.Builder cloneBuilder() {
            Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        @Override
        public BaseMessage build() {
            TypeTable result = this.buildPartial();
            // Differs from buildPartial only in rejecting an uninitialized result with
            // UninitializedMessageException.
            boolean isValid = result.isInitialized();
            if (isValid) {
                return result;
            }
            throw new UninitializedMessageException();
        }
    }

    public TypeTable() {
        // Used for the default instance, whose list and firstNullable are then set by the static
        // block.
        this.unknownFields = ProtoBytes.EMPTY;
    }

    public TypeTable(ProtoMessage.Builder builder, ProtoConstructorMarker marker) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        // The first full check over the entries stores 1 or 0, and later calls return the stored
        // value directly.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // The table is initialized only if every entry is; an empty list counts as initialized.
        for (int i = 0; i < this.type.size(); i++) {
            if (!this.type.get(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Makes sure the cached size is computed before anything is written.
        getSerializedSize();
        for (int i = 0; i < this.type.size(); i++) {
            output.writeMessage(1, this.type.get(i));
        }
        // Uses the same field order and presence rule as getSerializedSize, followed by the raw
        // unknown bytes.
        if ((bitField0 & 1) == 1) {
            output.writeInt32(2, firstNullable);
        }
        output.writeRawBytes(unknownFields);
    }

    public TypeTable(CodedInput input, ProtoExtensionRegistry extensionRegistry, ProtoConstructorMarker marker)
            throws InvalidProtocolBufferException {
        this.type = Collections.emptyList();
        this.firstNullable = -1;
        ProtoBytes.Output unknownFieldsBuilder = ProtoBytes.newOutput();
        // Skipped fields are written through this stream into unknownFieldsBuilder, and flushing
        // it before toBytes makes sure the buffered bytes are included.
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsBuilder, 1);
        boolean done = false;
        int mutable_bitField0 = 0;

        while (!done) {
            try {
                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        // field 1: type entries
                        if (tag == 10) {
                            // The list is created only when the first entry arrives, so a table
                            // with no entries keeps the shared empty list.
                            if ((mutable_bitField0 & 1) != 1) {
                                this.type = new ArrayList<>();
                                mutable_bitField0 |= 1;
                            }
                            this.type.add(input.readMessage(ProtoBuf$Type.PARSER, extensionRegistry));
                            continue;
                        }
                        // field 2: first nullable index
                        if (tag == 16) {
                            // Tag 16 is field 2 as a varint; if it appears again, the later value
                            // overwrites the earlier one.
                            this.bitField0 |= 1;
                            this.firstNullable = input.readInt32();
                            continue;
                        }
                        // Any other field is copied into the unknown-field stream, and a false
                        // return ends parsing.
                        if (input.skipField(tag, output)) {
                            continue;
                        }
                    }
                    // Reached on tag 0, which marks the end of input, or when skipField returns
                    // false.
                    done = true;
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled table travels with the exception so that parseAndMerge can
                    // still merge what was read.
                    e.unfinishedMessage = this;
                    throw e;
                } catch (IOException e2) {
                    // Other I/O failures are rewrapped as InvalidProtocolBufferException, carrying
                    // the same partial table.
                    InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e2.getMessage());
                    ex.unfinishedMessage = this;
                    throw ex;
                }
            } catch (Throwable e) {
                // Even on failure the list is frozen and the unknown bytes are captured, so the
                // partial table on the exception has its final form.
                if ((mutable_bitField0 & 1) == 1) {
                    this.type = Collections.unmodifiableList(this.type);
                }
                try {
                    // Flush errors are ignored; whatever reached the byte buffer becomes the
                    // unknown fields.
                    output.flush();
                } catch (IOException flushError) {
                } finally {
                    this.unknownFields = unknownFieldsBuilder.toBytes();
                }
                throw e;
            }
        }
        // On the normal path the list is frozen the same way, and the collected unknown bytes are
        // stored.
        if ((mutable_bitField0 & 1) == 1) {
            this.type = Collections.unmodifiableList(this.type);
        }
        try {
            output.flush();
        } catch (IOException e) {
        } finally {
            this.unknownFields = unknownFieldsBuilder.toBytes();
        }
    }
}
