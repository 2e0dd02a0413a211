/*
 * Protobuf-style message holding a version number and a key-parameters submessage, with a bit
 * field that records whether the submessage is set. It is parsed from bytes and built from the
 * shared default instance. dynamicMethod answers the message runtime's operation codes through its
 * dispatch table, and the parser is created lazily.
 */
package unnamed;

public final class KmsAeadKeyProto extends ProtoMessage {
   private static final KmsAeadKeyProto DEFAULT_INSTANCE;
   // Field names are resolved reflectively by the message schema.
   private int zze;
   private int zzf;
   private KmsKeyParams zzg;
   private static volatile ProtoParser PARSER;

   public static KmsAeadKeyProto parseFrom(ProtoBytes bytes, ExtensionRegistry registry) throws InvalidProtoException {
      return (KmsAeadKeyProto)ProtoMessage.parseBytes(DEFAULT_INSTANCE, bytes, registry);
   }

   public static void setParams(KmsAeadKeyProto message, KmsKeyParams params) {
      message.zzg = params;
      // Bit 1 of zze marks the params as present. For example, zze goes from 0 to 1 after the
      // first call, and repeated calls leave it at 1.
      message.zze |= 1;
   }

   public static MessageBuilder4 newBuilder() {
      return (MessageBuilder4)DEFAULT_INSTANCE.createBuilder();
   }

   public static ProtoParser getParserForType() {
      return (ProtoParser)DEFAULT_INSTANCE.dynamicMethod(7);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch(KmsAeadKeyDispatch.CASES[method - 1]) {
      case 1:
         return new KmsAeadKeyProto();
      case 2:
         return new MessageBuilder4(DEFAULT_INSTANCE);
      case 3:
         Object[] objects = new Object[]{"", "", ""};
         KmsAeadKeyProto instance = DEFAULT_INSTANCE;
         return new MessageInfo(instance, "", objects);
      case 4:
         return DEFAULT_INSTANCE;
      case 5:
         // Double-checked locking on the volatile PARSER means only one parser is created, and
         // calls after the first skip the lock.
         ProtoParser parser = PARSER;
         if (parser == null) {
            ProtoParser created;
            synchronized(KmsAeadKeyProto.class) {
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

   public final int getVersion() {
      return this.zzf;
   }

   public final KmsKeyParams getParams() {
      KmsKeyParams params = this.zzg;
      // Unset params read as the KmsKeyParams default instance, so callers never receive null.
      return params == null ? KmsKeyParams.getDefaultInstance() : params;
   }

   static {
      KmsAeadKeyProto instance = new KmsAeadKeyProto();
      DEFAULT_INSTANCE = instance;
      ProtoMessage.registerDefaultInstance(KmsAeadKeyProto.class, instance);
   }
}
