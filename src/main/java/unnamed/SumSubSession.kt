/*
 * Pairs a launched SDK with the SumSubTarget its handlers read, so dismiss reaches the SDK while
 * the target's listener can be replaced; the listener is volatile, so a replacement set on any
 * thread reaches the next callback.
 */
package unnamed

import com.ixrevan.sns.core.SNSMobileSDK

/** A launched SDK and the target its callbacks reach. */
class SumSubSession(
    @JvmField val sdk: SNSMobileSDK.SDK,
    @JvmField val target: SumSubTarget,
)

/** Passes the SDK's callbacks to the listener set now, which can be swapped for another. */
class SumSubTarget(listener: SumSubListener) {
    @Volatile
    var listener: SumSubListener = listener
        private set

    fun setListener(listener: SumSubListener) {
        this.listener = listener
    }
}
