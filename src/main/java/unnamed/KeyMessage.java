/*
 * Protocol-buffer lite message with an int bits_ field and a ByteString value_ field. A static
 * block builds the single default instance and registers it. The static helpers (parser,
 * newBuilder, parseFrom) all go through that instance. Its dynamicMethod switch supplies the
 * schema, new instances, builders and one lazily built parser.
 */
package unnamed;

public final class KeyMessage extends GeneratedMessageLite {
   private static final KeyMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bits_;
   private ByteString value_ = ByteString.EMPTY;

   static {
      KeyMessage instance = new KeyMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(KeyMessage.class, instance);
   }

   public static MessageParser parser() {
      // Code 7 reaches case 6 of dynamicMethod, which builds the shared parser on first use.
      return (MessageParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   public static KeyMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static KeyMessage parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return (KeyMessage)GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static MessageBuilder newBuilder() {
      return (MessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static KeyMessage defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setValue(ByteString value) {
      // The getClass call throws NullPointerException on a null argument, so value_ is never set
      // to null.
      value.getClass();
      this.value_ = value;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Method codes are shifted to zero-based cases. Code 1 yields 1, 3 the schema info, 4 a
      // fresh message, 5 a builder, 6 the default instance and 7 the parser. Any other code,
      // including 2, reaches throw null and raises NullPointerException.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] fields = new Object[]{"", ""};
         return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new KeyMessage();
      case 4:
         return new MessageBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         MessageParser parser = PARSER;
         if (parser == null) {
            // Double-checked locking on the class, with PARSER volatile, means concurrent first
            // calls still share one MessageParserImpl.
            synchronized(KeyMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new MessageParserImpl(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw null;
      }
   }

   public final int getBits() {
      return this.bits_;
   }

   public final ByteString getValue() {
      return this.value_;
   }
}
