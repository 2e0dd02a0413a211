/*
 * Implementations turn themselves into a JSObject that the dispatcher hands to the web layer.
 */
package unnamed

import com.getcapacitor.JSObject

/**
 * An event for the web layer; the object carries its name under "eventName".
 */
interface ZendeskEvent {
    fun toJsObject(): JSObject
}
