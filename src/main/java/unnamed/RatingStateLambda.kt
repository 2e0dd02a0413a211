/*
 * A one-argument function whose behaviour depends on kind. For 12 it casts payload to
 * LaunchReviewPlugin and passes the argument, as a RatingState, to notifyState, returning Unit.
 */
package unnamed

import com.velrilio.review.LaunchReviewPlugin

/**
 * LaunchReview's case of the shrinker-merged DispatchLambda (DispatchLambda.2.kt): the state
 * callback that the plugin hands to RatingLauncher, passing each state of a rating flow to the
 * plugin's listeners. The merged class keeps the other areas' cases.
 */
class RatingStateLambda(@JvmField val payload: Any?, @JvmField val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            12 -> {
                val lp = payload as LaunchReviewPlugin
                lp.notifyState(p1 as RatingState)
                return Unit
            }
        }
        // Any other kind does nothing and returns null.
        return null
    }
}
