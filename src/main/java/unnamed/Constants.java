/*
 * Holds one shared log tag made by Logger.makeTag.
 */
package unnamed;

public abstract class Constants {
    public static final String TAG = Logger.makeTag("ConstraintTracker");
}
