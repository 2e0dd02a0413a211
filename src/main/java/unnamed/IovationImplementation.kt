/*
 * Creates its SDK object once, at construction. Both methods answer {value: black box}, read anew
 * on each call; refresh first asks the SDK to collect again.
 */
package unnamed

import android.content.Context
import com.getcapacitor.JSObject
import com.velrilio.iovation.Iovation

/** The Iovation plugin's results: the SDK's black box under "value". */
class IovationImplementation(val context: Context, subscriberKey: String, enableNetworkCalls: Boolean) {
    private val iovation = Iovation(context, subscriberKey, enableNetworkCalls)

    fun getBlackBox(): JSObject = JSObject().apply { put("value", iovation.blackBox) }

    /** Collects the device values anew and hands back the new black box. */
    fun refresh(): JSObject {
        iovation.refresh()
        return getBlackBox()
    }
}
