/*
 * Reports the progress of a primary action, such as reading a chip, to the host's event handler as
 * a "primaryAction" event. One shared Analytics instance hands out a fresh Event on each call to
 * primary. The Event's state and parameters are set through chained calls, and nothing reaches the
 * host until send.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.common.AppInfo

/** What the applicant does on a step, with a start, an end or a failure: reading a document's chip. */
enum class PrimaryAction(val text: String) {
    NfcScan("nfcScan"),
}

/** The SDK's analytics: one event a primary action's start, end or failure, sent to the host's event handler. */
class Analytics private constructor() {

    fun primary(action: PrimaryAction) = Event(action)

    class Event(private val action: PrimaryAction) {
        // Stays empty unless start, end or fail is called. The last of these calls wins, and an
        // empty state is sent as "".
        private var state = ""
        private var params: Map<String, Any?> = emptyMap()

        fun start() = apply { state = "start" }

        fun end() = apply { state = "end" }

        fun fail() = apply { state = "fail" }

        /** The event's parameters; null pairs are left out. */
        fun withParams(vararg pairs: Pair<String, Any?>?) = apply { params = pairs.filterNotNull().toMap() }

        fun send() {
            // Map plus lets params overwrite the fixed keys, so withParams("state" to "x") would
            // replace the state. Example: primary(NfcScan).start().send() sends {action=nfcScan,
            // state=start}. Nothing is sent when no handler is set.
            AppInfo.eventHandler?.onEvent(SNSEvent.Analytics("primaryAction", mapOf("action" to action.text, "state" to state) + params))
        }
    }

    companion object {
        private val instance = Analytics()

        fun get(): Analytics = instance
    }
}
