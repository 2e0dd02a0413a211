package com.velrilio.inappbrowser

import android.webkit.JavascriptInterface
import org.json.JSONObject
import com.getcapacitor.JSObject
import unnamed.PluginNotifier

/**
 * The methods are reached only from page JavaScript through the WebView interface, hence the
 * unused suppression.
 */
@Suppress("unused")
internal class MessageBridge(val browserListener: PluginNotifier) {

    /**
     * Receives a message posted from the page and notifies the "message" listeners.
     * The data is passed as an object when it is valid JSON, otherwise as the raw string.
     */
    @JavascriptInterface
    fun postMessage(data: String) {
        val objectToReturn = JSObject()
        // Only a JSON object counts as structured data; arrays, numbers or plain text fail to
        // parse and fall back to the string.
        val parsed = runCatching { JSONObject(data) }
        if (!parsed.isFailure) {
            // On success the parsed object replaces the raw text under the same "data" key.
            objectToReturn.put("data", parsed.getOrThrow())
        }

        // Exactly one of the two branches runs, so "data" is set once per message.
        parsed.exceptionOrNull()?.let {
            objectToReturn.put("data", data)
        }

        // Every message notifies listeners, even an empty or unparsable one.
        browserListener.plugin.notifyListeners("message", objectToReturn)
    }

}
