/*
 * Builds a lookup table from content-type enum ordinals to case numbers 1 to 7. The table is sized
 * by the number of content-type values and filled once when the class loads.
 */
package unnamed;

 public abstract class ContentTypeSwitchMap {

     public static final int[] ordinalMap = new int[AuthenticatorTypes.contentTypeValues().length];

     static {
         // Each store has its own try, so a NoSuchFieldError leaves only that slot at 0, meaning
         // no case. For example, ordinal 3 maps to case 1 and ordinal 0 to case 6.
         try {
             ordinalMap[3] = 1;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[4] = 2;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[2] = 3;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[5] = 4;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[6] = 5;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[0] = 6;
         } catch (NoSuchFieldError e) { }
         try {
             ordinalMap[1] = 7;
         } catch (NoSuchFieldError e) { }
     }
 }
