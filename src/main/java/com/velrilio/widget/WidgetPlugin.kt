package com.velrilio.widget

import android.content.Intent
import android.net.Uri
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import com.getcapacitor.PluginCall
import unnamed.WidgetsHelper

@CapacitorPlugin(name = "Widget")
class WidgetPlugin : CapitalPlugin() {

  @JvmField
  val uriToHandle = AtomicReference<Uri?>(null)

  val widgetsHelperDelegate: WidgetsHelper by lazy { createWidgetsHelper(this) }

  /**
   * Only URIs with the widget scheme are stored; any other intent still triggers a retry of a
   * pending URI.
   */
  private fun handleIntent(intent: Intent?) {
    logger.debug("handleIntent(intent=$intent)")
    if (intent != null) {
      val uri = when (intent.data?.scheme == WIDGETS_SCHEME) {
        true -> intent.data
        false -> null
      }
      if (uri != null) {
        logger.debug(
          """
            intent.data.scheme = ${uri.scheme}
            intent.data.host = ${uri.host}
            intent.data.path = ${uri.path}
            intent.data.query = ${uri.query}
          """.trimIndent()
        )
        // Overwrites any earlier unsent URI, so only the latest widget deep link is kept.
        uriToHandle.set(uri)
      }
    }

    tryToConsumeEvent()
  }

  /**
   * The stored URI is cleared only after the event is reported sent, so a failed send leaves it
   * for the next attempt.
   */
  private fun tryToConsumeEvent() {
    pluginScope.launch {
      val uri = uriToHandle.get()
      if (uri != null) {
        val payload = buildJsonBody {
          "uri" setTo uri.toString()
          "host" setTo WIDGETS_SCHEME
        }
        val event = PluginCallEvent(eventName = DEEP_LINK_OPEN, payload = payload)
        val isEventSent = messagePassingManager.sendEvent(uri, event)
        if (isEventSent) {
          // Left set when sending fails, so a later listener registration or intent can deliver
          // it.
          uriToHandle.set(null)
        }
      }
    }
  }

  /**
   * Registering a listener retries delivery, so a deep link that arrived before any listener
   * existed is not lost.
   */
  @PluginMethod(returnType = "none")
  override fun addListener(call: PluginCall) {
    super.addListener(call)
    tryToConsumeEvent()
  }

  /**
   * The new intent replaces the activity's intent before handling, so later reads of
   * activity.intent see this one.
   */
  public override fun handleOnNewIntent(intent: Intent) {
    super.handleOnNewIntent(intent)
    activity.intent = intent
    logger.debug("handleOnNewIntent from handleOnNewIntent")
    handleIntent(intent)
  }

  @PluginMethod
  fun clearLogfileContent(call: PluginCall) {
    call.reject("clearLogfileContent is only available on iOS", null, null, null)
  }

  @PluginMethod
  fun readLogfileContent(call: PluginCall) {
    call.reject("readLogfileContent is only available on iOS", null, null, null)
  }

  @PluginMethod
  fun isSupported(call: PluginCall) = launchResolvingResult(
    call,
    methodName = "isSupported"
  ) {
    widgetsHelperDelegate.isSupported
  }

  /**
   * Call data is kept out of the logs here because it carries credentials.
   */
  @PluginMethod
  fun setupCredentials(call: PluginCall) = launchResolving(
    call,
    methodName = "setupCredentials",
    logCallData = false
  ) { call ->
    widgetsHelperDelegate.setupCredentials(call)
  }

  @PluginMethod
  fun saveConfiguration(call: PluginCall) = launchResolving(
    call,
    methodName = "saveConfiguration",
    logCallData = false
  ) { call ->
    widgetsHelperDelegate.saveConfiguration(call)
  }

  @PluginMethod
  fun removeCredentials(call: PluginCall) = launchResolving(
    call,
    methodName = "removeCredentials"
  ) { call ->
    widgetsHelperDelegate.removeCredentials(call)
  }

  @PluginMethod
  fun refreshWidgets(call: PluginCall) = launchResolving(
    call,
    methodName = "refreshWidgets"
  ) { call ->
    widgetsHelperDelegate.refreshWidgets(call)
  }

  companion object {
    const val TAG = "WidgetPlugin"

    private const val WIDGETS_SCHEME = "capital-widget"
    private const val DEEP_LINK_OPEN = "deepLinkOpen"

    /**
     * Fails with a null pointer exception if the plugin has no context when the helper is first
     * used.
     */
    private fun createWidgetsHelper(plugin: WidgetPlugin): WidgetsHelper =
      WidgetsHelper(plugin.context!!)
  }
}
