/*
 * Pairs a drawable with a mirrored flag and gives the pair value equality. Two instances with an
 * equal drawable and the same flag compare equal and hash alike.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableWithFlag(val drawable: Drawable, val mirrored: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableWithFlag) return false
        return drawable == other.drawable && mirrored == other.mirrored
    }

    override fun hashCode(): Int = drawable.hashCode() * 31 + mirrored.hashCode()
}
