/*
 * Static helpers: one delegates to Unreachable.fail, and normalize clamps counts to zero or more.
 */
package unnamed

import android.view.ViewGroup
import kotlin.math.max

/** Logs a branch that should never run. */
object LogExtensions {
    @JvmStatic
    fun unreachable() = Unreachable.fail()
}

/** A list row's layout parameters. */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height)

/** Counts never below zero. */
object IntMath {
    @JvmStatic
    fun normalize(value: Int): Int = max(0, value)

    /**
     * toInt truncates toward zero first, so -0.5 gives 0 and 2.9 gives 2.
     */
    @JvmStatic
    fun normalize(value: Double): Int = max(0, value.toInt())
}
