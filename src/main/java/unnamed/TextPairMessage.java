/*
 * A lite message with two string fields, title and subtitle, both empty by default. A single
 * default instance is registered with the base class when the class loads. dispatch answers the
 * runtime's numbered requests by creating new instances or wrappers, returning the default
 * instance or field layout info, or returning a parser that is created lazily.
 */
package unnamed;

public final class TextPairMessage extends ProtoMessage {
   private static volatile MessageParser PARSER;
   private static final TextPairMessage DEFAULT_INSTANCE;
   private int bitField;
   private String subtitle;
   private String title;

   static {
      DEFAULT_INSTANCE = new TextPairMessage();
      ProtoMessage.registerDefaultInstance(TextPairMessage.class, DEFAULT_INSTANCE);
   }

   public TextPairMessage() {
      this.subtitle = "";
      this.title = "";
   }

   @Override
   public final Object dispatch(int method) {
      // Requests are numbered from 1: method 1 returns the byte 1, 3 the field layout info, 4 a
      // new message, 5 a DefaultInstance wrapper, 6 the default instance and 7 the parser.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }

                     // Double-checked locking on the volatile field creates the parser once, even
                     // when threads race.
                     MessageParser parser = PARSER;
                     if (parser == null) {
                        synchronized (TextPairMessage.class) {
                           parser = PARSER;
                           if (parser == null) {
                              parser = new InstanceParser(DEFAULT_INSTANCE);
                              PARSER = parser;
                           }
                        }
                     }

                     return parser;
                  }

                  return DEFAULT_INSTANCE;
               }

               return new DefaultInstance(DEFAULT_INSTANCE);
            }

            return new TextPairMessage();
         }

         Object[] fieldNames = {"", "", ""};
         return new FieldLayoutInfo(DEFAULT_INSTANCE, "", fieldNames);
      }

      return (byte)1;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getTitle() {
      return this.title;
   }
}
