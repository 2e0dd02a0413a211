/*
 * Connects a Capacitor web layer to the widgets library and passes widget deep links on to it. A
 * new intent whose data URI uses the widget scheme is stored in uriToHandle. tryToConsumeEvent
 * then sends that URI to JavaScript as a deepLinkOpen event, but only once a listener exists, so
 * addListener retries delivery for a link that arrived before it. The credential, configuration
 * and refresh methods run through the base class's launchResolving helpers and call extension
 * functions of the shared WidgetsHelper on the activity's lifecycle. The first use of that helper
 * starts the widgets library's dependency container.
 */
package com.velrilio.widget

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.getcapacitor.JSObject
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import com.getcapacitor.PluginCall
import com.velrilio.widgets.lib.utils.WidgetsHelper
import androidx.startup.AppInitializer
import com.velrilio.widgets.lib.KoinInitializer

@CapacitorPlugin(name = "Widget")
class WidgetPlugin : CapitalPlugin() {

  @JvmField
  val uriToHandle = AtomicReference<Uri?>(null)

  /**
   * Lazy, so the library starts on the first method call that needs the helper rather than when
   * the plugin is created.
   */
  internal val widgetsHelperDelegate: WidgetsHelper by lazy { createWidgetsHelper(this) }

  private fun handleIntent(intent: Intent?) {
    logger.logMessage(Log.DEBUG, "handleIntent(intent=$intent)")
    if (intent != null) {
      // A null intent.data gives a null scheme, which does not equal the widget scheme, so intents
      // without data or with another scheme leave uriToHandle unchanged.
      val uri = when (intent.data?.scheme == WIDGETS_SCHEME) {
        true -> intent.data
        false -> null
      }
      if (uri != null) {
        logger.logMessage(
          Log.DEBUG,
          """
            intent.data.scheme = ${uri.scheme}
            intent.data.host = ${uri.host}
            intent.data.path = ${uri.path}
            intent.data.query = ${uri.query}
          """.trimIndent()
        )
        uriToHandle.set(uri)
      }
    }

    // Runs even when nothing new was stored, so an earlier pending link gets another chance to be
    // delivered.
    tryToConsumeEvent()
  }

  private fun tryToConsumeEvent() {
    pluginScope.launch {
      val uri = uriToHandle.get()
      if (uri != null) {
        val payload = JSObject().apply {
          put("uri", uri.toString())
          // The host field carries the scheme constant, not uri.host.
          put("host", WIDGETS_SCHEME)
        }
        // With no listener yet, the link stays stored so that addListener can deliver it later.
        val isEventSent = hasListeners(DEEP_LINK_OPEN)
        if (isEventSent) {
          notifyListeners(DEEP_LINK_OPEN, payload)
          uriToHandle.set(null)
        }
      }
    }
  }

  @PluginMethod(returnType = "none")
  override fun addListener(call: PluginCall) {
    // The listener is registered first so that the hasListeners check in tryToConsumeEvent can see
    // it.
    super.addListener(call)
    tryToConsumeEvent()
  }

  public override fun handleOnNewIntent(intent: Intent) {
    super.handleOnNewIntent(intent)
    // Keeps the activity's intent in step with the newest one for any code that reads it later.
    activity.intent = intent
    logger.logMessage(Log.DEBUG, "handleOnNewIntent from handleOnNewIntent")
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
    put("value", widgetsHelperDelegate.isSupported)
  }

  @PluginMethod
  fun setupCredentials(call: PluginCall) = launchResolving(
    call,
    methodName = "setupCredentials",
    logCallData = false
  ) { call ->
    with(widgetsHelperDelegate) {
      // Every argument is required. A missing one makes its !! throw a NullPointerException inside
      // the block.
      activity.lifecycle.setupCredentials(
        call.getLong("userId")!!, call.getString("identifier")!!, call.getString("apiKey")!!,
        call.getString("keyPassword")!!, call.getString("environment")!!
      )
    }
  }

  @PluginMethod
  fun saveConfiguration(call: PluginCall) = launchResolving(
    call,
    methodName = "saveConfiguration",
    logCallData = false
  ) { call ->
    with(widgetsHelperDelegate) { activity.lifecycle.saveConfiguration(call.data) }
  }

  @PluginMethod
  fun removeCredentials(call: PluginCall) = launchResolving(
    call,
    methodName = "removeCredentials"
  ) { call ->
    with(widgetsHelperDelegate) { activity.lifecycle.removeCredentials() }
  }

  @PluginMethod
  fun refreshWidgets(call: PluginCall) = launchResolving(
    call,
    methodName = "refreshWidgets"
  ) { call ->
    with(widgetsHelperDelegate) { activity.lifecycle.refreshWidgets() }
  }

  companion object {
    const val TAG = "WidgetPlugin"

    private const val WIDGETS_SCHEME = "capital-widget"
    private const val DEEP_LINK_OPEN = "deepLinkOpen"

    /** The widgets library is started (once per app) before its helper is used. */
    private fun createWidgetsHelper(plugin: WidgetPlugin): WidgetsHelper {
      // androidx.startup runs KoinInitializer once per process and returns the cached result on
      // later calls. The helper returned is the WidgetsHelper object itself.
      AppInitializer.getInstance(plugin.context).initializeComponent(KoinInitializer::class.java)
      return WidgetsHelper
    }
  }
}
