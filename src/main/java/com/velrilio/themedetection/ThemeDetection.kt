/*
 * ThemeDetection reports light or dark mode to the plugin. addListener registers configuration
 * callbacks and can push the current mode at once. handleOnStart and handleOnStop toggle
 * isStarted, and notifyPlugin drops every change that arrives while it is false.
 */
package com.velrilio.themedetection

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.util.concurrent.atomic.AtomicBoolean

class ThemeDetection(val plugin: ThemeDetectionPlugin) {

    val context = plugin.context.applicationContext

    /**
     * true if the app is currently in a state that can handle listener callbacks.
     */
    val isStarted = AtomicBoolean(false)

    val notifyOnListen = plugin.config.getBoolean("notifyOnSubscribe", true)

    val notifyOnStart = plugin.config.getBoolean("notifyOnForeground", true)

    /**
     * The callbacks are lazy, so isInitialized() also shows whether they have been registered.
     */
    val callbacks = lazy {
        object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {
                notifyPlugin(newConfig)
            }

            override fun onLowMemory() {
            }

            override fun onTrimMemory(level: Int) {
            }
        }
    }

    val darkModeStatus
        get() = readDarkModeStatus(plugin.context)

    private fun readDarkModeStatus(context: Context) = readDarkModeStatus(context.resources.configuration)

    private fun readDarkModeStatus(configuration: Configuration): ThemeMode {
        // Masking uiMode keeps only the night bits, so any value other than UI_MODE_NIGHT_YES,
        // undefined included, gives LIGHT_MODE.
        return if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ThemeMode.DARK_MODE
        } else {
            ThemeMode.LIGHT_MODE
        }
    }

    internal fun notifyPlugin(configuration: Configuration) {
        if (isStarted.get()) {
            plugin.notifyOnModeChange(readDarkModeStatus(configuration).toJson())
        }
    }

    fun addListener() {
        // Reading callbacks.value both creates and registers the callbacks, so later calls skip
        // registration.
        if (!callbacks.isInitialized()) {
            context.registerComponentCallbacks(callbacks.value)
        }
        if (notifyOnListen) {
            plugin.notifyOnModeChange(readDarkModeStatus(plugin.context).toJson())
        }
    }

    fun handleOnStart() {
        isStarted.set(true)
        // This needs an earlier addListener, so that a return to the foreground notifies only
        // after a listener exists.
        if (notifyOnStart && callbacks.isInitialized()) {
            val currentTheme = plugin.context.resources.configuration
            notifyPlugin(currentTheme)
        }
    }

    fun handleOnStop() {
        isStarted.set(false)
    }
}
