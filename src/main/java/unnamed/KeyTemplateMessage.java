/*
 * Protobuf-style message with three fields: a type URL string, a value byte string and a numeric
 * type code. Static setters write the fields directly, and builders start from the shared default
 * instance. The message runtime calls dynamicMethod with an operation code, and the code selects a
 * new instance, a builder, schema info, the default instance, the parser or a fixed byte. The
 * default instance is created and registered when the class loads.
 */
package unnamed;

import java.util.Objects;

public final class KeyTemplateMessage extends ProtoMessage {
   private static final KeyTemplateMessage DEFAULT_INSTANCE;
   private static volatile ProtoParser PARSER;
   // Field names are resolved reflectively by the message schema.
   private int zzg;
   private String zze = "";
   private ProtoBytes zzf;

   public KeyTemplateMessage() {
      // The value starts as the empty byte string, so getValue does not return null on a fresh
      // message.
      this.zzf = ProtoBytes.EMPTY;
   }

   public static RequestBuilder newBuilder() {
      // Builders come from the default instance, so any field the builder never sets keeps its
      // default.
      return (RequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static RequestBuilder newBuilderFrom(KeyTemplateMessage message) {
      BaseAdapter2 builder = DEFAULT_INSTANCE.createBuilder();
      // The builder starts from the default and then takes the given message's fields.
      builder.mergeFrom(message);
      return (RequestBuilder)builder;
   }

   public static KeyTemplateMessage parseFrom(byte[] bytes, ExtensionRegistry registry) {
      return (KeyTemplateMessage)ProtoMessage.parseArray(DEFAULT_INSTANCE, bytes, registry);
   }

   public static void setTypeCode(KeyTemplateMessage message, int typeCode) {
      // The enum's wire number is stored rather than the given code; getTypeCode converts it back.
      message.zzg = ProtoEnums.toNumber(typeCode);
   }

   public static void setTypeUrl(KeyTemplateMessage message, String typeUrl) {
      // A null URL is rejected with an exception before assignment, so the field never becomes
      // null through this setter.
      Objects.requireNonNull(typeUrl);
      message.zze = typeUrl;
   }

   public static void setValue(KeyTemplateMessage message, ProtoBytes value) {
      Objects.requireNonNull(value);
      message.zzf = value;
   }

   public static KeyTemplateMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final int getTypeCode() {
      int number = ProtoEnums.fromNumber(this.zzg);
      int result = number;
      // Falls back to 7 when the stored number is not mapped.
      if (number == 0) {
         result = 7;
      }

      return result;
   }

   public final ProtoBytes getValue() {
      return this.zzf;
   }

   public final String getTypeUrl() {
      return this.zze;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The dispatch table translates the runtime's code into a local case. It is indexed with
      // method minus one, so codes start at 1.
      switch(KeyTemplateDispatch.CASES[method - 1]) {
      case 1:
         return new KeyTemplateMessage();
      case 2:
         return new RequestBuilder(DEFAULT_INSTANCE);
      case 3:
         Object[] objects = new Object[]{"", "", ""};
         KeyTemplateMessage instance = DEFAULT_INSTANCE;
         return new MessageInfo(instance, "", objects);
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked locking on the volatile PARSER creates the parser only once, even under
         // concurrent calls. Once PARSER is set, calls return it without taking the lock.
         ProtoParser parser = PARSER;
         if (parser == null) {
            ProtoParser created;
            synchronized(KeyTemplateMessage.class) {
               created = PARSER;
               if (created == null) {
                  created = new DefaultParser();
                  PARSER = created;
               }
            }

            return created;
         }

         return parser;
      case 6:
         return (byte)1;
      default:
         throw null;
      }
   }

   static {
      KeyTemplateMessage instance = new KeyTemplateMessage();
      DEFAULT_INSTANCE = instance;
      // Registers the default instance with the message runtime under this class.
      ProtoMessage.registerDefaultInstance(KeyTemplateMessage.class, instance);
   }
}
