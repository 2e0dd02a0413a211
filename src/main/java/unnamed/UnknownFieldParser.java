/*
 * Reads fields the message schema does not know and stores them by tag in an unknown-field store.
 * parseUnknownField splits the current tag into field number and wire type, reads the matching
 * payload and stores it under a rebuilt tag. Groups recurse until their end tag, where the nested
 * call returns false. getUnknownFields gives a message its own mutable store in place of the
 * shared default.
 */
package unnamed;

public final class UnknownFieldParser {
   public static boolean parseUnknownField(Object fields, FieldReader reader) throws ProtocolParseException {
      int tag = reader.getTag();
      int fieldNumber = PromptOptionsBuilder.tagFieldNumber(tag);
      int wireType = PromptOptionsBuilder.tagWireType(tag);
      if (wireType != 0) {
         if (wireType != 1) {
            if (wireType != 2) {
               if (wireType != 3) {
                  if (wireType != 4) {
                     if (wireType != 5) {
                        throw ProtocolParseException.invalidWireType();
                     }

                     int fixed32 = reader.readFixed32();
                     ((UnknownFieldStore)fields).storeField(PromptOptionsBuilder.makeTag(fieldNumber, 5), fixed32);
                     return true;
                  }

                  // Wire type 4 marks the end of a group; returning false tells the enclosing
                  // group loop to stop.
                  return false;
               }

               UnknownFieldStore group = new UnknownFieldStore();
               int endTag = PromptOptionsBuilder.makeTag(fieldNumber, 4);
               // Reads nested fields into a fresh store until the reader reports Integer.MAX_VALUE
               // as the field number or a nested end tag returns false.
               while (reader.getFieldNumber() != Integer.MAX_VALUE && parseUnknownField(group, reader)) {
               }

               // The tag that stopped the loop must be this field number's end-group tag,
               // otherwise parsing fails.
               if (endTag != reader.getTag()) {
                  throw new ProtocolParseException("Protocol message end-group tag did not match expected tag.");
               }

               // Marks the nested store immutable before it is stored.
               group.isMutable = false;
               ((UnknownFieldStore)fields).storeField(PromptOptionsBuilder.makeTag(fieldNumber, 3), group);
               return true;
            }

            WireBytes bytes = reader.readBytes();
            ((UnknownFieldStore)fields).storeField(PromptOptionsBuilder.makeTag(fieldNumber, 2), bytes);
            return true;
         }

         long fixed64 = reader.readFixed64();
         ((UnknownFieldStore)fields).storeField(PromptOptionsBuilder.makeTag(fieldNumber, 1), fixed64);
         return true;
      }

      long varint = reader.readInt64();
      ((UnknownFieldStore)fields).storeField(PromptOptionsBuilder.makeTag(fieldNumber, 0), varint);
      return true;
   }

   public static UnknownFieldStore getUnknownFields(Object message) {
      LiteMessage liteMessage = (LiteMessage)message;
      UnknownFieldStore unknownFields = liteMessage.unknownFields;
      // Replaces the shared default store on first access, so writes go to a store owned by this
      // message.
      if (unknownFields == UnknownFieldStore.DEFAULT_INSTANCE) {
         unknownFields = new UnknownFieldStore();
         liteMessage.unknownFields = unknownFields;
      }

      return unknownFields;
   }
}
