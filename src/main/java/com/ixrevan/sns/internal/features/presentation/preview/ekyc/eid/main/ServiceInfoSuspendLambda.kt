/*
 * Fires a LegalInfoExplainEvent with a localized title, the current serviceInfoText value and a
 * dismiss label.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

private suspend fun EidMainViewModel.serviceInfo() {
    val caption = getString("sns_eid_serviceInfo_title")
    val message = this.serviceInfoText.getValue()
    val action = getString("sns_alert_action_dismiss")

    this.fireEvent(LegalInfoExplainEvent(caption, message, action))
}
