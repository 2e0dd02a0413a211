// Stand-in for the messaging SDK's events, as handed to a ZendeskEventListener on the main thread.
package zendesk.android.events

/**
 * The real SDK's ZendeskEvent has more kinds of event than the two modelled here.
 */
sealed class ZendeskEvent {
    class UnreadMessageCountChanged(val currentUnreadCount: Int) : ZendeskEvent()
    class AuthenticationFailed(val error: Throwable) : ZendeskEvent()
}

fun interface ZendeskEventListener {
    fun onEvent(event: ZendeskEvent)
}
