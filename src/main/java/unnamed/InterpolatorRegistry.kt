/*
 * Holds interpolator type constants, a bounce interpolator holder and a map from platform
 * animation resource ids to preset interpolators. inflateAnimator opens an XML animator resource
 * and dispatches on its root tag to AnimatorParser. It hands over the same parser, so parsing
 * continues from the current position.
 */
package unnamed

import android.content.res.Resources
import android.util.Xml
import android.view.animation.BounceInterpolator
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

object InterpolatorRegistry {
    val zeroType = InterpolatorType(0)
    val linearType = InterpolatorType(1)
    val bounceInterpolator = BounceHolder(BounceInterpolator())
    val overshootType = InterpolatorType(2)

    val interpolatorMap = hashMapOf(
        Pair(android.R.anim.linear_interpolator, InterpolatorPresets.linear),
        Pair(
            android.R.interpolator.fast_out_linear_in, InterpolatorPresets.fastOutLinearIn
        ),
        Pair(android.R.interpolator.fast_out_slow_in, InterpolatorPresets.fastOutSlowIn),
        Pair(android.R.interpolator.linear, InterpolatorPresets.linear),
        Pair(android.R.interpolator.linear_out_slow_in, InterpolatorPresets.linearOutSlowIn),
        Pair(android.R.interpolator.fast_out_linear_in, InterpolatorPresets.fastOutLinearIn),
        Pair(android.R.interpolator.fast_out_slow_in, InterpolatorPresets.fastOutSlowIn),
        Pair(android.R.interpolator.linear_out_slow_in, InterpolatorPresets.linearOutSlowIn)
    )

    /**
     * Declared so that Java callers must handle resource reading and XML parse failures.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun inflateAnimator(
        resId: Int,
        theme: Resources.Theme?,
        resources: Resources,
    ): ParsedAnimator {
        // asAttributeSet wraps this same parser, so the attributes it reports follow the parser's
        // current position.
        val xml = resources.getXml(resId)
        val asAttributeSet = Xml.asAttributeSet(xml)
        // The parser is advanced before its name is read, and that name is what decides the
        // branch.
        AppUtils.seekStartTag(xml)
        // Only "set" and "objectAnimator" are accepted. Any other root, for example "animator",
        // throws XmlPullParserException naming that tag.
        return when (xml.name) {
            "set" -> AnimatorParser.parseSet(
                xml,
                resources,
                theme,
                asAttributeSet
            )

            "objectAnimator" -> AnimatorParser.parseObjectAnimator(
                xml,
                resources,
                theme,
                asAttributeSet
            )

            else -> throw XmlPullParserException("Unknown tag: " + xml.name)
        }
    }
}
