/*
 * Plugin entry points that run JavaScript or insert CSS in the open in-app browser, throwing a
 * NOT_OPEN error when no controller exists.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject

import com.velrilio.inappbrowser.InAppBrowserPlugin

internal suspend fun executeScript(plugin: InAppBrowserPlugin, call: PluginCall): JSObject? {
    val code = call.getString("code", null)
    val file = call.getString("file", null)
    val controller =
        plugin.controller ?: throw PluginException("InAppBrowser is not open", "NOT_OPEN")

    val source = when {
        // When both are given, code wins and file is ignored.
        code != null -> code
        // The path is quoted as a JSON string so it lands as a JavaScript string literal;
        // async=false keeps injected scripts running in insertion order.
        file != null -> """(function(d){var c=d.createElement('script');c.src=${UrlUtils.quoteJsonString(file)};c.async=false;d.body.appendChild(c);})(document)"""
        else -> {
            // Neither code nor file was given, so nothing is evaluated and the call rejects.
            Failures.illegalArgument("executeScript requires exactly one of code or file")
            return null
        }
    }

    val result = controller.evaluateJavascript(source)
    val out = JSObject()
    out.put("value", result)

    return out
}

internal suspend fun insertCss(plugin: InAppBrowserPlugin, call: PluginCall) {
    // Both fields pass through unchecked, and the controller check comes after the source is
    // built.
    val source = StyleSource(code = call.getString("code", null), file = call.getString("file", null))

    val controller =
        plugin.controller ?: throw PluginException("InAppBrowser is not open", "NOT_OPEN")
    controller.insertCss(source)
}
