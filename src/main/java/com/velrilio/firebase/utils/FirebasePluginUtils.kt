/*
 * Gathers the plugin's helpers around Firebase: decoding call parameters into consent, user id,
 * token and flag values; checking notification permission; packing remote messages and bundles
 * into JSObjects for the JavaScript side; and debug logging gated by an enableLogging flag. The
 * notification path starts in showForegroundNotification. It first makes sure a default channel
 * exists through ensureFcmDefaultChannel, then posts a notification whose tap reopens the launch
 * activity with the message extras. One helper rewrites an intent's notification body from a JSON
 * message extra.
 */
package com.velrilio.firebase.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

private const val TAG = "FirebasePlugin"

/**
 * All four consent types are always present in the map. A missing or false flag becomes DENIED, so
 * leaving a field out denies that consent rather than leaving it unchanged.
 */
internal fun PluginCall.decodeConsentParams(): Map<ConsentType, ConsentStatus> = mapOf(
    ConsentType.ANALYTICS_STORAGE to readConsent("analyticsStorage"),
    ConsentType.AD_STORAGE to readConsent("adStorage"),
    ConsentType.AD_USER_DATA to readConsent("adUserData"),
    ConsentType.AD_PERSONALIZATION to readConsent("adPersonalization")
)

internal fun PluginCall.decodeUserIdParam(): String? = getString("userId")

internal fun PluginCall.decodeTokenParam(): String? = getString("token")

internal fun PluginCall.decodeEnabledParam(): Boolean = getBoolean("enabled") ?: false

/**
 * From Android 13 (TIRAMISU), posting notifications is a runtime permission. Earlier versions need
 * no such grant, so the check returns true there.
 */
internal fun Context.hasNotificationPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    hasRuntimePermission(Manifest.permission.POST_NOTIFICATIONS)
} else {
    true
}

internal fun Context.hasRuntimePermission(permission: String): Boolean = ContextCompat
    .checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

internal fun PluginCall.granted(value: Boolean) = resolve(JSObject().also { it.put("granted", value) })

private fun PluginCall.readConsent(name: String): ConsentStatus = toConsentStatus(getBoolean(name, false))

/**
 * Only an explicit true maps to GRANTED, while false and null both map to DENIED.
 */
private fun toConsentStatus(value: Boolean?): ConsentStatus = if (value == true) ConsentStatus.GRANTED else ConsentStatus.DENIED

/**
 * Changes the call's own data by adding eventName and returns the same call, so it can be chained.
 */
internal fun PluginCall.setupEventName(name: String) = this
    .also { it.data.put("eventName", name) }

internal fun createTokenResult(token: String) = JSObject().also {
    it.put("token", token)
}

internal fun packRemoteMessage(remoteMessage: RemoteMessage) = JSObject().also {
    it.put("id", remoteMessage.messageId)
    // Data pairs are written after id, so a data key named id replaces the message id. messageType
    // is written last, so it always overrides a data key with that name.
    remoteMessage.data.keys.forEach { key -> it.put(key, remoteMessage.data[key]) }
    if (remoteMessage.notification != null) {
        it.put("messageType", "notification")
    } else {
        it.put("messageType", "data")
    }
}

internal fun packMessageBundle(bundle: Bundle) = JSObject().also {
    for (key in bundle.keySet()) {
        // The message id is copied under id as well as under its own key, so the result carries
        // both.
        if (key == "google.message_id") {
            it.put("id", bundle[key])
        }
        it.put(key, bundle[key])
    }
}

internal fun modifyZendeskMessage(intent: Intent) {
    intent
        .getStringExtra("message")
        ?.let { runCatching { JSONObject(it) }.getOrNull() }
        ?.let {
            // The body is built from the JSON's name and text fields. With name "Support" and text
            // "Hi" it becomes "Support: Hi". With only one field present, that field is used
            // alone. If both are blank, or the message extra is absent or fails to parse, the
            // intent is left untouched.
            var title = it.optString("name", "")
            val body = it.optString("text", "")
            if (title.isBlank() || body.isBlank()) {
                // Nothing to show when both parts are blank
                if (title.isBlank() && body.isBlank()) return
                title = if (title.isBlank()) body else title
            } else {
                title = "$title: $body"
            }
            intent.putExtra("gcm.notification.body", title)
        }
}

internal fun logRemoteMessage(
    enableLogging: Boolean,
    info: String,
    remoteMessage: RemoteMessage?
) {
    // Logs one header line with the key count, then one line per data pair.
    if (enableLogging) {
        if (remoteMessage != null) {
            val data = remoteMessage.data
            Log.d(TAG, "$info keys:${data.keys.size}")
            for (key in data.keys) {
                val value = data[key]
                Log.d(TAG, "$key = $value")
            }
        } else {
            Log.d(TAG, "$info Empty")
        }
    }
}

internal fun logBundle(
    enableLogging: Boolean,
    info: String,
    bundle: Bundle?
) {
    if (enableLogging) {
        if (bundle != null) {
            Log.d(TAG, "$info keys size:${bundle.keySet().size}")
            for (key in bundle.keySet()) {
                Log.d(TAG, "$key = ${bundle[key]}")
            }
        } else {
            Log.d(TAG, "$info Empty")
        }
    }
}

internal fun logError(
    enableLogging: Boolean,
    info: String,
    e: Exception
) {
    if (enableLogging) {
        Log.d(TAG, "$info E=$e")
    }
}

/**
 * Create a default Android notification channel for Firebase Cloud Messaging, using the
 * AndroidManifest channel id/name metadata or built-in defaults.
 */
internal fun ensureFcmDefaultChannel(context: Context): String {
    // Read default channel metadata from AndroidManifest
    val meta = try {
        // Any failure reading the manifest metadata, or a null metaData, falls back to an empty
        // bundle, so the built-in defaults are used.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: Exception) {
        null
    } ?: Bundle()

    // A blank id or name counts as missing and is replaced by its default.
    val defaultChannelId = meta.getString("com.google.firebase.messaging.default_notification_channel_id")
        ?.takeIf { it.isNotBlank() }
        ?: "fcm_default_channel"
    val defaultChannelName = meta.getString("com.google.firebase.messaging.default_notification_channel_name")
        ?.takeIf { it.isNotBlank() }
        ?: "Default"

    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Only create if not already present
    if (manager.getNotificationChannel(defaultChannelId) != null) return defaultChannelId

    // This point is reached only when no channel with this id exists, so an existing channel keeps
    // its current settings. The new channel uses high importance, public lockscreen visibility,
    // lights, vibration and the default notification sound.
    val channel = NotificationChannel(defaultChannelId, defaultChannelName, NotificationManager.IMPORTANCE_HIGH).apply {
        description = ""
        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        enableLights(true)
        enableVibration(true)
        // Default notification sound with ringtone usage
        val attrs = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .build()
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        setSound(defaultSound, attrs)
    }

    manager.createNotificationChannel(channel)
    return defaultChannelId
}

/** Marked so by the messaging service when the messaging SDK recognised the push. */
internal fun isZendeskMessage(remoteMessage: RemoteMessage): Boolean = remoteMessage.data["isZendeskMessage"] == "true"

/**
 * Firebase shows no notification while the app is in front, so a messaging push is shown here: on
 * the default channel, tapping it brings the app back with the message's extras.
 */
internal fun showForegroundNotification(remoteMessage: RemoteMessage, context: Context, enableLogging: Boolean) {
    logRemoteMessage(enableLogging, "ForegroundNotification", remoteMessage)
    // The channel is ensured on every call, which costs only a lookup once the channel exists.
    val builder = NotificationCompat.Builder(context, ensureFcmDefaultChannel(context))
        .setSmallIcon(context.applicationInfo.icon)
        .setContentTitle(remoteMessage.notification?.title)
        .setContentText(remoteMessage.notification?.body)
        .setAutoCancel(true)
    // When the package has no launch intent, the notification is posted without a tap action.
    // SINGLE_TOP with CLEAR_TOP reuses a running launch activity instead of stacking a new one.
    context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
        launch.putExtras(remoteMessage.bundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the hash of the message id. FLAG_UPDATE_CURRENT refreshes the extras
        // of a matching pending intent, and FLAG_IMMUTABLE stops the receiver from changing the
        // intent.
        builder.setContentIntent(PendingIntent.getActivity(context, remoteMessage.messageId.hashCode(), launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The notification id uses the same hash as the request code, so a second push with the same
    // message id replaces the first. A null id hashes to 0 through Kotlin's nullable hashCode.
    manager.notify(remoteMessage.messageId.hashCode(), builder.build())
}
