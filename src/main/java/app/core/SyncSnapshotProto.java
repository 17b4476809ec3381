/*
 * Protobuf-lite message with three PartProto fields, one NestedProto and a repeated MessageData
 * list; all of its behaviour goes through dynamicMethod. parseFrom parses a stream starting from
 * the shared immutable DEFAULT_INSTANCE, then checks the result is initialized. Stream parsing
 * sets a presence bit for each singular field it reads, and a repeated occurrence of a field is
 * merged into the value already read. The parser is created lazily, once, and shared across
 * threads.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class SyncSnapshotProto extends GeneratedMessageLite<SyncSnapshotProto, SyncSnapshotProto.Builder> implements SyncSnapshotProtoOrBuilder {
   /**
    * Presence bits: 1 is primary, 2 is secondary, 4 is tertiary and 8 is nested. Stream parsing
    * sets them, and the merge visitor ORs them together; items has no bit.
    */
   public int bitField0_;
   public PartProto primary;
   public PartProto secondary;
   public PartProto tertiary;
   public NestedProto nested;
   /**
    * Starts as the shared empty immutable list; the parser copies it before the first add.
    */
   public Internal.ProtobufList<MessageData> items = (Internal.ProtobufList<MessageData>)(Internal.ProtobufList)ProtobufArrayList.EMPTY_LIST;
   public static final SyncSnapshotProto DEFAULT_INSTANCE;
   /**
    * volatile so that the double-checked creation in GET_PARSER hands other threads a fully built
    * parser.
    */
   public static volatile Parser<SyncSnapshotProto> PARSER;

   public static SyncSnapshotProto parseFrom(InputStream input) throws IOException {
      SyncSnapshotProto message = (SyncSnapshotProto)GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, new CodedInputStream(input, 4096), ExtensionRegistryLite.getEmptyRegistry());
      // Parsing is partial, so the initialization check is done here, after the stream is read.
      GeneratedMessageLite.checkMessageInitialized(message);
      return message;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new SyncSnapshotProto();
      case IS_INITIALIZED:
         // A non-null result signals initialized; no field is checked here, so every instance
         // passes.
         return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
         ((AbstractProtobufList)this.items).isMutable = false;
         return null;
      case NEW_BUILDER:
         return new SyncSnapshotProto.Builder(null);
      case VISIT:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         SyncSnapshotProto other = (SyncSnapshotProto)arg1;
         this.primary = (PartProto)visitor.visitMessage(this.primary, other.primary);
         this.secondary = (PartProto)visitor.visitMessage(this.secondary, other.secondary);
         this.tertiary = (PartProto)visitor.visitMessage(this.tertiary, other.tertiary);
         this.nested = (NestedProto)visitor.visitMessage(this.nested, other.nested);
         this.items = visitor.visitList(this.items, other.items);
         // Only a merge ORs the presence bits; other visitors leave bitField0_ as it is.
         if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            this.bitField0_ = this.bitField0_ | other.bitField0_;
         }

         return this;
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         while(!done) {
            try {
               // Each tag is the field number shifted left three bits plus the wire type. So 10 is
               // field 1, 18 is field 2, 26 is field 3, 34 is field 4 and 42 is field 5, all
               // length-delimited; 0 marks the end of input.
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  PartProto.Builder subBuilder2 = null;
                  // When primary is already present, the new occurrence is merged into it instead
                  // of replacing it; the same pattern follows for the other three fields.
                  if ((this.bitField0_ & 1) == 1) {
                     subBuilder2 = (PartProto.Builder)this.primary.toBuilder();
                  }

                  this.primary = (PartProto)input.readMessage(PartProto.parser(), extensionRegistry);
                  if (subBuilder2 != null) {
                     subBuilder2.mergeFrom(this.primary);
                     this.primary = (PartProto)subBuilder2.buildPartial();
                  }

                  this.bitField0_ = this.bitField0_ | 1;
                  break;
               case 18:
                  PartProto.Builder subBuilder1 = null;
                  if ((this.bitField0_ & 2) == 2) {
                     subBuilder1 = (PartProto.Builder)this.secondary.toBuilder();
                  }

                  this.secondary = (PartProto)input.readMessage(PartProto.parser(), extensionRegistry);
                  if (subBuilder1 != null) {
                     subBuilder1.mergeFrom(this.secondary);
                     this.secondary = (PartProto)subBuilder1.buildPartial();
                  }

                  this.bitField0_ = this.bitField0_ | 2;
                  break;
               case 26:
                  PartProto.Builder subBuilder = null;
                  if ((this.bitField0_ & 4) == 4) {
                     subBuilder = (PartProto.Builder)this.tertiary.toBuilder();
                  }

                  this.tertiary = (PartProto)input.readMessage(PartProto.parser(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.tertiary);
                     this.tertiary = (PartProto)subBuilder.buildPartial();
                  }

                  this.bitField0_ = this.bitField0_ | 4;
                  break;
               case 34:
                  NestedProto.Builder nestedBuilder = null;
                  if ((this.bitField0_ & 8) == 8) {
                     nestedBuilder = (NestedProto.Builder)this.nested.toBuilder();
                  }

                  this.nested = (NestedProto)input.readMessage(NestedProto.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  if (nestedBuilder != null) {
                     nestedBuilder.mergeFrom(this.nested);
                     this.nested = (NestedProto)nestedBuilder.buildPartial();
                  }

                  this.bitField0_ = this.bitField0_ | 8;
                  break;
               case 42:
                  // The list may be the shared empty list or a frozen one, so it is copied before
                  // the add.
                  if (!((AbstractProtobufList)this.items).isMutable) {
                     this.items = GeneratedMessageLite.mutableCopy(this.items);
                  }

                  this.items.add((MessageData)input.readMessage(MessageData.DEFAULT_INSTANCE.getParserForType(), extensionRegistry));
                  break;
               default:
                  // Unknown fields are kept; a false result from parseUnknownField stops parsing.
                  if (!this.parseUnknownField(tag, input)) {
                     done = true;
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               // dynamicMethod cannot throw checked exceptions, so parse failures are wrapped.
               // Plain IOExceptions are first turned into InvalidProtocolBufferException, so every
               // failure carries that type as its cause.
               throw new RuntimeException(e);
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())));
            }
         }
         // The parsed fields were written into this instance; the returned value is not the parsed
         // message.
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(SyncSnapshotProto.class) {
               // The second check, inside the lock, stops two threads from each creating a parser.
               if (PARSER == null) {
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
               }
            }
         }

         return PARSER;
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      DEFAULT_INSTANCE = new SyncSnapshotProto();
      // Frozen once at class load, before any parse can use it as a starting point.
      DEFAULT_INSTANCE.makeImmutable();
   }

   public static final class Builder extends GeneratedMessageLite.Builder<SyncSnapshotProto, SyncSnapshotProto.Builder> implements SyncSnapshotProtoOrBuilder {
      /**
       * The builder starts from the default instance; the argument is ignored.
       */
      public Builder(Placeholder unused) {
         super(SyncSnapshotProto.DEFAULT_INSTANCE);
      }
   }
}
