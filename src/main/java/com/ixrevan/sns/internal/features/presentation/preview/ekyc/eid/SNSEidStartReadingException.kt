/*
 * Exception holding the entered card PIN and optional CAN, reporting that authentication has not
 * started.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

internal data class SNSEidStartReadingException(val cardPin: String, val cardCan: String?) : EidException("Authentication is not started", null) {
    /**
     * Replaces the data-class toString, so cardPin and cardCan are left out of the text.
     */
    override fun toString(): String = "${javaClass.name}: $message"
}
