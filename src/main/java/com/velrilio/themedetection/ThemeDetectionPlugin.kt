/*
 * Reports whether the device is in night mode to the JavaScript side, both on request and as
 * "notifyOnThemeModeChange" events. The plugin lazily builds a ThemeDetection helper around
 * itself. The first addListener registers the helper's callbacks with the context. After that,
 * events can also go out when a listener is added or when the host starts, depending on the
 * helper's notifyOnListen and notifyOnStart flags. Start and stop toggle the helper's isStarted
 * flag, which the start-time notification checks.
 */
package com.velrilio.themedetection

import android.content.res.Configuration
import android.util.Log
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

@CapacitorPlugin(name = "ThemeDetection")
class ThemeDetectionPlugin : CapitalPlugin() {
    /**
     * Created on first use with this plugin, so the helper's plugin and context refer back to this
     * instance.
     */
    private val implementation by lazy {
        ThemeDetection(this)
    }


    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    override fun addListener(call: PluginCall) {
        logger.log(Log.DEBUG, "addListener() id=${call.callbackId}")
        super.addListener(call)
        // callbacks is read through value only while isInitialized() is false, so registration
        // happens together with its first initialization and later listeners skip it.
        if (!implementation.callbacks.isInitialized()) {
            implementation.context.registerComponentCallbacks(implementation.callbacks.value)
        }

        // Sends the current mode at once, so a new listener gets a value before any configuration
        // change happens.
        if (implementation.notifyOnListen) {
            implementation.plugin.run {
                val currentConfiguration = this.context.resources.configuration
                // Masking uiMode keeps only the night bits: UI_MODE_NIGHT_YES maps to dark, and NO
                // or UNDEFINED both map to light.
                notifyOnModeChange(
                    if (currentConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                        Configuration.UI_MODE_NIGHT_YES
                    ) {
                        ThemeMode.DARK_MODE
                    } else {
                        ThemeMode.LIGHT_MODE
                    }.toJson()
                )
            }
        }
    }

    @PluginMethod
    fun getDarkModeStatus(call: PluginCall) {
        // Reads the configuration directly, so the answer does not depend on any listener or
        // callback registration.
        val jsObject = implementation.plugin.context.resources.configuration.run {
            if (this.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
            ) {
                ThemeMode.DARK_MODE
            } else {
                ThemeMode.LIGHT_MODE
            }.toJson()
        }
        logger.log(Log.DEBUG, "getDarkModeStatus(): $jsObject")
        call.resolve(jsObject)
    }

    override fun handleOnStart() {
        logger.log(Log.DEBUG, "handleOnStart")
        implementation.run {
            this.isStarted.set(true)
            // Before any addListener call, callbacks is still uninitialized, so a start with no
            // listener sends nothing.
            if (this.notifyOnStart && this.callbacks.isInitialized()) {
                val currentConfiguration = this.plugin.context.resources.configuration
                this.isStarted.get().takeIf { isStarted -> isStarted }?.run {
                    implementation.plugin.notifyOnModeChange(
                        if (currentConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                            Configuration.UI_MODE_NIGHT_YES
                        ) {
                            ThemeMode.DARK_MODE
                        } else {
                            ThemeMode.LIGHT_MODE
                        }.toJson()
                    )
                }
            }
        }
        super.handleOnStart()
    }

    override fun handleOnStop() {
        logger.log(Log.DEBUG, "handleOnStop")
        // Only the flag is cleared here; the callbacks registered by addListener stay registered.
        implementation.isStarted.set(false)
        super.handleOnStop()
    }

    /**
     * Public so the helper can emit through implementation.plugin; every mode event goes out under
     * this one event name.
     */
    fun notifyOnModeChange(
        jsObject: JSObject
    ) {
        logger.log(Log.DEBUG, "notifyOnModeChange() $jsObject")
        notifyListeners("notifyOnThemeModeChange", jsObject)
    }
}
