/*
 * Protocol Buffers lite message holding a timestamp and a count. It has a registered default
 * instance, a builder factory and a lazily created parser.
 */
package unnamed;

public final class SessionStats extends GeneratedMessageLite {

   private static final SessionStats DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private long timestamp;
   private int count;


   static {
      SessionStats instance = new SessionStats();
      DEFAULT_INSTANCE = instance;
      // Registering at class load lets the runtime look up the default instance by class.
      GeneratedMessageLite.registerDefaultInstance(SessionStats.class, instance);
   }

   public static SessionStatsBuilder newBuilder() {
      return (SessionStatsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static SessionStats getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // method is one-based. After subtracting 1, the cases give the memoized initialized check,
      // message info, a new instance, a new builder, the default instance and the parser.
      switch(method - 1) {
      case 0:
         // Reports the message as always initialized.
         return Byte.valueOf((byte)1);
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", ""};
         SessionStats defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 3:
         return new SessionStats();
      case 4:
         return new SessionStatsBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Double-checked locking on the volatile PARSER creates one parser lazily. The second
         // read inside the lock keeps two threads from each installing a parser.
         MessageParser parser = PARSER;
         if(parser == null) {
            synchronized(SessionStats.class) {
               parser = PARSER;
               if(parser == null) {
                  parser = new MessageParserImpl(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final int getCount() {
      return this.count;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
