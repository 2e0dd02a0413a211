/*
 * Each event subclass fixes its eventType string and builds its payload map anew on every read;
 * the host's SNSEventHandler receives the events through SDK.event.
 */
package com.ixrevan.sns.core.data.listener

/** Events the SDK reports to the host while the flow runs. */
sealed class SNSEvent(val eventType: String) {
    open val payload: Map<String, Any?> get() = emptyMap()

    class StepInitiated(val idDocSetType: String) : SNSEvent("StepInitiated") {
        override val payload get() = mapOf("idDocSetType" to idDocSetType)
    }

    class StepCompleted(val idDocSetType: String, val isCancelled: Boolean) : SNSEvent("StepCompleted") {
        override val payload get() = mapOf("idDocSetType" to idDocSetType, "isCancelled" to isCancelled)
    }

    class CountrySelected(val countryCode: String?, val isDefault: Boolean) : SNSEvent("CountrySelected") {
        override val payload get() = mapOf("countryCode" to countryCode, "isDefault" to isDefault)
    }

    class DocumentTypeSelected(val documentType: String?, val idDocSetType: String?) : SNSEvent("DocumentTypeSelected") {
        override val payload get() = mapOf("documentType" to documentType, "idDocSetType" to idDocSetType)
    }

    /**
     * eventName is added after the host payload, so it replaces any eventName key already in
     * eventPayload.
     */
    class Analytics(val eventName: String, val eventPayload: Map<String, Any?>) : SNSEvent("Analytics") {
        override val payload get() = eventPayload + ("eventName" to eventName)
    }
}

/**
 * Declared as a fun interface, so the host can pass a lambda as the handler.
 */
fun interface SNSEventHandler {
    fun onEvent(event: SNSEvent)
}
