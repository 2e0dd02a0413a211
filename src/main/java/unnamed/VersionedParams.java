/*
 * A protobuf-lite message with an int version in field 1 and a nested ParamsMessage in field 3.
 * Parsing, building and reflection all go through dynamicMethod, which returns the default
 * instance, message info, new instances, builders or a lazily created shared parser.
 */
package unnamed;

public final class VersionedParams extends GeneratedMessageLite {
   private static final VersionedParams DEFAULT_INSTANCE;
   private int bitField0_;
   private int version_;
   private ParamsMessage params_;
   private static volatile Parser PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   public static final int PARAMS_FIELD_NUMBER = 3;

   static {
      VersionedParams defaultInstance = new VersionedParams();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, defaultInstance);
   }

   public static VersionedParams parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return (VersionedParams)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public final void setParams(ParamsMessage params) {
      this.params_ = params;
      // Bit 1 of bitField0_ records that params was explicitly set.
      this.bitField0_ |= 1;
   }

   public final ParamsMessage getParams() {
      ParamsMessage params = this.params_;
      // Unset params read as the ParamsMessage default instance instead of null.
      return params == null ? ParamsMessage.getDefaultInstance() : params;
   }

   public final int getVersion() {
      return this.version_;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (BitMixer.methodIndex(method)) {
         case 0:
            return (byte)1;
         case 2:
            // Field names are listed in the order the message info expects them.
            Object[] fields = new Object[]{
    "bitField0_", "version_", "params_"
}
;
            return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
         case 3:
            return new VersionedParams();
         case 4:
            return new VersionedParamsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            // Double-checked locking on the volatile PARSER creates a single parser even under
            // concurrent first calls.
            if (parser == null) {
               synchronized(VersionedParams.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            // Any other method index throws a NullPointerException.
            throw null;
      }
   }

   public static VersionedParamsBuilder newBuilder() {
      // Builders start from the shared default instance.
      return (VersionedParamsBuilder)DEFAULT_INSTANCE.createBuilder();
   }
}
