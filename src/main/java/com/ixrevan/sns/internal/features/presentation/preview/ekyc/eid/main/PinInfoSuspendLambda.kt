/*
 * Fires a PinExplainEvent with the localized PIN info text and a dismiss action label.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

private suspend fun EidMainViewModel.pinInfo() {
    val message = getString("sns_eid_pinInfo_text")
    val action = getString("sns_alert_action_dismiss")

    this.fireEvent(PinExplainEvent(message, action))
}
