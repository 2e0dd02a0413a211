/*
 * Abstract Drawable base that shares two constants: a zero default offset and cos 45 degrees,
 * about 0.7071.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RoundedShapeDrawable extends Drawable {
    public static final int DEFAULT_OFFSET = 0;
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));
}
