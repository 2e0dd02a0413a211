/*
 * Each event goes out twice: first to the plugin's listeners through sendEvent, then to every
 * kept-alive subscribed call. The copy-on-write list lets subscribe add a call while dispatch is
 * iterating over the list.
 */
package unnamed

import com.getcapacitor.PluginCall
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event to sendEvent (the plugin's listeners) and resolves every subscribed call with
 * it; subscribed calls are kept open for the events to come.
 */
class ZendeskEventDispatcher(private val sendEvent: (ZendeskEvent) -> Unit) {
    private val calls = CopyOnWriteArrayList<PluginCall>()

    fun subscribe(call: PluginCall) {
        call.setKeepAlive(true)
        calls += call
    }

    fun dispatch(event: ZendeskEvent) {
        sendEvent(event)
        calls.forEach { it.resolve(event.toJsObject()) }
    }
}
