/*
 * Singleton that reads the default channel buffer size once, at class load, from a system
 * property, so later property changes have no effect.
 */
package unnamed;

public final class ChannelConfig {

   public static final ChannelConfig INSTANCE;
   public static final int defaultBuffer;


   static {
      ChannelConfig instance = new ChannelConfig();
      INSTANCE = instance;
      // System property value with default 64, clamped to [1, 2147483646]
      defaultBuffer = (int)EnumEntriesFactory.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
   }
}
