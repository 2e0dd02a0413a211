/*
 * Maps an unread-count change to a JSObject; a count of 3 gives eventName
 * UnreadMessageCountChanged and currentUnreadCount 3.
 */
package unnamed

import com.getcapacitor.JSObject

class UnreadMessageCountChangedEvent(val currentUnreadCount: Int) : ZendeskEvent {
    override fun toJsObject(): JSObject = JSObject()
        .put("eventName", "UnreadMessageCountChanged")
        .put("currentUnreadCount", currentUnreadCount)
}
