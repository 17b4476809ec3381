/*
 * A protocol-buffer message with one optional int field (tag 1), plus extensions and unknown
 * fields, built on the je5 runtime types. Parsing reads tags until 0, stores field 1 and sets bit
 * 0 of bitField0, and hands other tags to p; a false result from p ends the loop. Size and
 * initialization checks are memoized, with -1 meaning not yet computed. The nested Builder merges
 * values in and builds messages through buildPartial, and DEFAULT_INSTANCE and PARSER are set once
 * in the static initializer.
 */
package app.core;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import app.core.de5;
import app.core.ee5;
import app.core.fe5;
import app.core.ge5;
import app.core.he5;
import app.core.je5;
import app.core.qe5;
import app.core.re5;
import app.core.se5;

public final class OptionalIntMessage
   extends je5.d<OptionalIntMessage>
   implements re5 {


   /**
    * Assigned in the static block to an anonymous parser that runs the stream constructor.
    */
   public static se5<OptionalIntMessage> PARSER;
   public final fe5 unknownFields;
   /**
    * Bit 0 set means value was present in the input or set on the builder; it decides whether
    * value is sized and written.
    */
   public int bitField0;
   /**
    * Cache for a(): -1 means not checked yet, 0 means false, 1 means true.
    */
   public byte memoizedIsInitialized;
   /**
    * Stays -1 until d() stores the computed size; after that, d() returns the stored number
    * without recomputing.
    */
   public int memoizedSerializedSize;
   public int value;

   public OptionalIntMessage() {
      memoizedIsInitialized = -1;
      memoizedSerializedSize = -1;
      unknownFields = fe5.g;
   }

   /**
    * Used by Builder.buildPartial; it takes the builder's accumulated unknown fields, and the
    * caller then copies value and the presence bit.
    */
   public OptionalIntMessage(je5.c builder, ParseHelper parseHelper) {
      super(builder);
      memoizedIsInitialized = -1;
      memoizedSerializedSize = -1;
      unknownFields = builder.g;
   }

   public OptionalIntMessage(ge5 input, he5 registry, ParseHelper parseHelper) throws InvalidProtocolBufferException {
      memoizedIsInitialized = -1;
      memoizedSerializedSize = -1;
      value = 0;
      fe5.b unknownFieldsBuilder = fe5.k();
      CodedOutputStream unknownFieldsOutput = CodedOutputStream.k(unknownFieldsBuilder, 1);
      boolean done = false;
      try {
         while (!done) {
            try {
               // A tag of 0 marks the end of input; tag 8 is field 1 with wire type 0 (1 << 3 |
               // 0).
               int tag = input.o();
               if (tag == 0) {
                  done = true;
               } else if (tag == 8) {
                  bitField0 |= 1;
                  value = input.l();
               } else if (!p(input, unknownFieldsOutput, registry, tag)) {
                  done = true;
               }
            } catch (InvalidProtocolBufferException e) {
               // Attaching this partly parsed message lets Builder.parsePartialFrom merge whatever
               // was read before the error.
               e.g = this;
               throw e;
            } catch (IOException e2) {
               // Other I/O errors are wrapped the same way, so callers see only
               // InvalidProtocolBufferException.
               InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
               invalidProtocolBufferException.g = this;
               throw invalidProtocolBufferException;
            }
         }
      } finally {
         // This finally block runs on success and on failure alike, so the final unknownFields is
         // assigned even when flushing throws.
         try {
            unknownFieldsOutput.j();
         } catch (IOException ignored) {
         } finally {
            unknownFields = unknownFieldsBuilder.g();
         }
         g.i();
      }
   }

   /**
    * Only the first call evaluates j(); later calls return the cached answer from
    * memoizedIsInitialized.
    */
   @Override
   public final boolean a() {
      byte b = memoizedIsInitialized;
      if (b == 1) {
         return true;
      }
      if (b == 0) {
         return false;
      }
      if (!j()) {
         memoizedIsInitialized = 0;
         return false;
      }
      memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public qe5 b() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public qe5.a c() {
      Builder builder = new Builder();
      builder.mergeFrom(this);
      return builder;
   }

   /**
    * Example: with bit 0 clear, the total is just k() plus unknownFields.size(); with it set,
    * CodedOutputStream.c(1, value) is added first.
    */
   @Override
   public int d() {
      int i = memoizedSerializedSize;
      if (i != -1) {
         return i;
      }
      int i2 = 0;
      if ((bitField0 & 1) == 1) {
         i2 = 0 + CodedOutputStream.c(1, value);
      }
      int extensionsSerializedSize = k() + i2;
      memoizedSerializedSize = unknownFields.size() + extensionsSerializedSize;
      return memoizedSerializedSize;
   }

   @Override
   public void e(CodedOutputStream output) throws IOException {
      // Calling d() first fills memoizedSerializedSize before any bytes are written.
      d();
      je5.d.a extensionWriter = o();
      // Writes field 1 only when it is present, then calls the extension writer with 200, then
      // writes the unknown fields.
      if ((1 & bitField0) == 1) {
         output.p(1, value);
      }
      extensionWriter.a(200, output);
      output.u(unknownFields);
   }

   @Override
   public qe5.a f() {
      return new Builder();
   }

   /**
    * A mutable builder holding its own value and presence bit. buildPartial copies them into a new
    * message without checking it, while h() throws UninitializedMessageException when a() fails.
    */
   public static final class Builder
   extends je5.c<OptionalIntMessage, Builder>
   implements re5 {

   public int bitField0;
   public int value;

   @Override
   public qe5.a W(ge5 input, he5 extensionRegistry) throws IOException {
      parsePartialFrom(input, extensionRegistry);
      return this;
   }

   /**
    * Makes the copy by building a partial message and merging it into a fresh builder.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartial());
      return builder;
   }

   @Override
   public de5.a g_3(ge5 input, he5 extensionRegistry) throws IOException {
      parsePartialFrom(input, extensionRegistry);
      return this;
   }

   @Override
   public qe5 h() {
      OptionalIntMessage result = buildPartial();
      if (result.a()) {
         return result;
      }
      throw new UninitializedMessageException();
   }

   @Override
   public je5.b i_3() {
      Builder builder = new Builder();
      builder.mergeFrom(buildPartial());
      return builder;
   }

   @Override
   public je5.b j(je5 other) {
      mergeFrom((OptionalIntMessage)other);
      return this;
   }

   /**
    * value is always copied but counts only when bit 0 is set. Example: bitField0 = 0 and value 7
    * yield a message whose d() and e() skip field 1.
    */
   public OptionalIntMessage buildPartial() {
      OptionalIntMessage optionalIntMessage = new OptionalIntMessage(this, null);
      int i = bitField0;
      int i2 = 0;
      if ((i & 1) == 1) {
         i2 = 0 | 1;
      }
      optionalIntMessage.value = value;
      optionalIntMessage.bitField0 = i2;
      return optionalIntMessage;
   }

   /**
    * Merging DEFAULT_INSTANCE changes nothing. Otherwise a present value overwrites this builder's
    * value and sets its bit, an absent one leaves it alone, and then k(other) runs.
    */
   public Builder mergeFrom(OptionalIntMessage other) {
      if (other == OptionalIntMessage.DEFAULT_INSTANCE) {
         return this;
      }
      if ((other.bitField0 & 1) == 1) {
         int i = other.value;
         bitField0 |= 1;
         value = i;
      }
      k(other);
      g = g.b(other.unknownFields);
      return this;
   }

   /**
    * On InvalidProtocolBufferException, the partial message carried in e.g is merged before
    * rethrowing, so fields read before the error still reach the builder. Any other throwable is
    * rethrown without a merge.
    */
   public Builder parsePartialFrom(ge5 input, he5 extensionRegistry) throws IOException {
      OptionalIntMessage message = null;
      try {
         try {
            OptionalIntMessage parsedMessage = OptionalIntMessage.PARSER.a(input, extensionRegistry);
            if (parsedMessage != null) {
               mergeFrom(parsedMessage);
            }
            return this;
         } catch (InvalidProtocolBufferException e) {
            message = (OptionalIntMessage) e.g;
            throw e;
         }
      } catch (Throwable th) {
         if (message != null) {
            mergeFrom(message);
         }
         throw th;
      }
   }
   }
   /**
    * Built in the static block and used as the empty message: mergeFrom skips it and b() returns
    * it.
    */
   public static final OptionalIntMessage DEFAULT_INSTANCE;
   static {
      OptionalIntMessage optionalIntMessage = new OptionalIntMessage();
      DEFAULT_INSTANCE = optionalIntMessage;
      // Each parse builds a new message through the stream constructor.
      PARSER = new ee5() {
         @Override
         public Object a(ge5 input, he5 extensionRegistry) throws InvalidProtocolBufferException {
            return new OptionalIntMessage(input, extensionRegistry, null);
         }
      };
      optionalIntMessage.value = 0;
   }
}
