package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.common.AppInfo

/** Tells the host's event handler of the applicant's clicks on a screen. */
object AnalyticsDelegate {

    fun trackClick(screen: Screen, idDocSetType: String?, control: Control, payload: Map<String, Any?> = emptyMap()) {
        AppInfo.eventHandler?.onEvent(
            SNSEvent.Analytics(
                "userClicked",
                mapOf("screen" to screen.text, "idDocSetType" to idDocSetType, "control" to control.text) + payload,
            ),
        )
    }
}
