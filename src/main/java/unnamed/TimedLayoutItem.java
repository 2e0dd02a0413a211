/*
 * Mutable holder pairing a layout entry with a timestamp.
 */
package unnamed;

public final class TimedLayoutItem extends AppUtils {
   public LayoutEntry layout;
   public long timestamp;
}
