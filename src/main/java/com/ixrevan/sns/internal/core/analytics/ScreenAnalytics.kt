/*
 * Sends one screen's events to the host's event handler, each carrying the screen's text and the
 * step as idDocSetType. track and trackControl default to the screen and step given at
 * construction. Every path ends in send, which builds the map and drops the event when no handler
 * is set.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.common.AppInfo

/**
 * Analytics of one screen: tells the host's event handler what the applicant saw ([track]) and which
 * controls were clicked ([trackControl]) on [screen], for the step [source].
 */
class ScreenAnalytics(
    val screen: Screen,
    val source: String?,
    val payload: Map<String, Any?> = emptyMap(),
) {

    /**
     * Uses the constructor's payload by default. trackControl defaults to an empty payload
     * instead, so the constructor's payload reaches click events only if passed in.
     */
    fun track(screen: Screen = this.screen, source: String? = this.source, payload: Map<String, Any?> = this.payload) {
        send("screenShown", screen, source, payload)
    }

    fun trackControl(
        screen: Screen = this.screen,
        source: String? = this.source,
        control: Control,
        payload: Map<String, Any?> = emptyMap(),
    ) {
        // Added last, so the control overrides any "control" key already in the payload.
        send("userClicked", screen, source, payload + ("control" to control.text))
    }

    /** The applicant clicked [control] on this screen. */
    fun trackControl(control: Control) = trackControl(control = control, payload = emptyMap())

    /** A popup over this screen: shown or hidden ([name]). */
    fun popup(name: String, popup: Popup) = send(name, screen, source, payload + ("popup" to popup.text))

    /**
     * The payload comes after screen and idDocSetType, so a payload key with either name replaces
     * it. Example: screen text "s", source "d" and payload {a=1} give {screen=s, idDocSetType=d,
     * a=1}.
     */
    private fun send(name: String, screen: Screen, source: String?, payload: Map<String, Any?>) {
        AppInfo.eventHandler?.onEvent(
            SNSEvent.Analytics(name, mapOf("screen" to screen.text, "idDocSetType" to source) + payload),
        )
    }
}
