package com.velrilio.diagnostic

import android.content.Intent
import com.getcapacitor.PluginCall

/** Starts [intent] from the plugin's activity; false when no activity handles it or starting fails. */
fun DiagnosticPlugin.openIntent(call: PluginCall, intent: Intent): Boolean =
    intent.resolveActivity(context.packageManager) != null &&
        runCatching { activity.startActivity(intent) }.isSuccess
