/*
 * Builds analytics events in two shapes and hands them to the host's event handler. A screen event
 * sets screen, step, actions and payload through chained calls and goes out from log as
 * "screenAction". An event with no screen fills tags and properties and goes out from send, named
 * by its joined tags. Nothing is sent before log or send.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.common.AppInfo

/** Builds one analytics event (a screen, the step, what was done on it) and sends it to the host's event handler. */
class AnalyticsEventBuilder {
    private var screen: Screen? = null
    private var idDocSetType: String? = null
    private var payload: Map<String, Any?> = emptyMap()
    /**
     * Kept in the order they were added, and log sends their texts in that same order.
     */
    val actions = mutableListOf<NavigationAction>()

    fun screen(screen: Screen, idDocSetType: String?, block: Any?) = apply {
        this.screen = screen
        this.idDocSetType = idDocSetType
    }

    fun addAction(action: NavigationAction) = apply { actions.add(action) }

    fun payload(payload: Map<String, Any?>) = apply { this.payload = payload }

    /** An event of no screen: its kind (the domain, then the event) and properties. */
    val tags = mutableListOf<Any>()
    /**
     * Used only by send; log does not read it.
     */
    var properties: Map<String, Any?> = emptyMap()

    fun send(immediately: Boolean) {
        // Each tag is lowercased and joined with dots, so tags [Domain.Sdk, SdkEvent.Init] name
        // the event "sdk.init". With no tags the name is "".
        AppInfo.eventHandler?.onEvent(SNSEvent.Analytics(tags.joinToString(".") { it.toString().lowercase() }, properties))
    }

    /** Sends the event; [immediately] is the sending's urgency, which the host's handler does not see. */
    fun log(immediately: Boolean) {
        // If screen was never set, its text goes out as null. The payload is added last, so its
        // keys override screen, idDocSetType or actions.
        AppInfo.eventHandler?.onEvent(
            SNSEvent.Analytics(
                "screenAction",
                mapOf("screen" to screen?.text, "idDocSetType" to idDocSetType, "actions" to actions.map { it.text }) + payload,
            ),
        )
    }
}

enum class Domain { Sdk }

enum class SdkEvent { Init }

/** The shared analytics state: where events are cached, and those queued before the SDK started. */
internal object AnalyticsStore {
    /**
     * Volatile, so a holder set on one thread is seen by other threads without locking.
     */
    @Volatile
    var cacher: com.ixrevan.sns.internal.features.data.repository.analytics.CacherHolder? = null
    /**
     * Each single call is locked, but iterating the list still needs a synchronized block on it,
     * as with any Collections.synchronizedList.
     */
    val events: MutableList<Any> = java.util.Collections.synchronizedList(mutableListOf())
}
