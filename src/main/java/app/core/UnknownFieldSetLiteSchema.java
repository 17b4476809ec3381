/*
 * Adapts UnknownFieldSetLite storage to the MessageSchema contract. It creates and fills builders,
 * attaches a field set to a LiteMessage and reads it back, merges two sets by concatenation,
 * freezes them, and writes or sizes them. Entries live in parallel tags and values arrays of
 * length count, and each tag holds the field number above three low bits, so number = tag >>> 3.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzel;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLiteSchema extends MessageSchema {
   @Override
   public final Object newBuilder() {
      return UnknownFieldSetLite.newInstance();
   }

   /**
    * Stores the field number shifted left by 3, leaving the low bits zero; for example, field 5 is
    * stored under tag 40.
    */
   @Override
   public final void setBuilderField(Object builder, int fieldNumber, long value) {
      ((UnknownFieldSetLite)builder).storeField(fieldNumber << 3, value);
   }

   @Override
   public final void writeTo(Object fields, Writer writer) throws IOException {
      ((UnknownFieldSetLite)fields).writeTo(writer);
   }

   @Override
   public final void setObjectField(Object message, Object fields) {
      // The message takes the given set itself, so later changes to that set show through the
      // message.
      UnknownFieldSetLite fieldSet = (UnknownFieldSetLite)fields;
      ((LiteMessage)message).unknownFields = fieldSet;
   }

   @Override
   public final Object parseFrom(Object message) {
      LiteMessage liteMessage = (LiteMessage)message;
      return liteMessage.unknownFields;
   }

   @Override
   public final void writeUnknownFields(Object fields, Writer writer) throws IOException {
      UnknownFieldSetLite fieldSet = (UnknownFieldSetLite)fields;
      // Both null checks throw before anything is written, so a null input writes nothing.
      if (fieldSet == null) {
         throw new NullPointerException();
      } else if (writer == null) {
         throw new NullPointerException();
      } else {
         for(int i = 0; i < fieldSet.count; ++i) {
            int tagWireType = fieldSet.tags[i];
            // Only the field number is passed on and the low tag bits are dropped; for example,
            // tag 42 writes field 5.
            int fieldNumber = tagWireType >>> 3;
            Object value = fieldSet.values[i];
            FieldWriter field = (FieldWriter) writer;
            field.writeField(fieldNumber, value);
         }

      }
   }

   @Override
   public final Object mergeFrom(Object first, Object second) {
      UnknownFieldSetLite firstSet = (UnknownFieldSetLite)first;
      UnknownFieldSetLite secondSet = (UnknownFieldSetLite)second;
      // When the second set equals EMPTY, the first set itself is returned without copying.
      if (secondSet.equals(UnknownFieldSetLite.EMPTY)) {
         return firstSet;
      } else {
         // Entries keep their order, first set then second; for example, counts 2 and 3 give 5
         // entries, with the second set starting at index 2. Neither input array is modified.
         int total = firstSet.count + secondSet.count;
         int[] tagWireType = Arrays.copyOf(firstSet.tags, total);
         System.arraycopy(secondSet.tags, 0, tagWireType, firstSet.count, secondSet.count);
         Object[] values = Arrays.copyOf(firstSet.values, total);
         System.arraycopy(secondSet.values, 0, values, firstSet.count, secondSet.count);
         return new UnknownFieldSetLite(total, tagWireType, values, true);
      }
   }

   @Override
   public final void makeImmutable(Object message) {
      LiteMessage liteMessage = (LiteMessage)message;
      // Clears only the isMutable flag on the attached set; the arrays themselves stay as they
      // are.
      liteMessage.unknownFields.isMutable = false;
   }

   @Override
   public final int computeSize(Object fields) {
      UnknownFieldSetLite fieldSet = (UnknownFieldSetLite)fields;
      int size = fieldSet.sizeCache;
      // -1 marks an uncomputed size; once it is computed, the total is stored, and later calls
      // return it without counting again.
      if (size == -1) {
         size = 0;

         for(int i = 0; i < fieldSet.count; ++i) {
            int tagWireType = fieldSet.tags[i];
            int fieldNumber = tagWireType >>> 3;
            // Each value is cast to LazyField, so an entry holding any other type fails sizing
            // with ClassCastException.
            LazyField value = (LazyField) fieldSet.values[i];
            // Each entry adds twice zzel.D(1), plus zzel.M with the field number, plus zzel.w with
            // the value.
            int partSize = zzel.D(1);
            int numberSize = zzel.M(2, fieldNumber);
            int doubledTagSize = partSize << 1;
            int headerSize = doubledTagSize + numberSize;
            partSize = zzel.w(3, value);
            size += headerSize + partSize;
         }

         fieldSet.sizeCache = size;
      }

      return size;
   }

   @Override
   public final int computeUnknownSize(Object fields) {
      // Unlike computeSize, this delegates entirely to the set's own getSerializedSize.
      return ((UnknownFieldSetLite)fields).getSerializedSize();
   }
}
