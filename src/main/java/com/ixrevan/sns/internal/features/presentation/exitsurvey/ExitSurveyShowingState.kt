/*
 * Screen state while the survey form is shown: the button labels, which may be null, and whether
 * continue is enabled.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

internal data class ExitSurveyShowingState(
    val continueText: String?,
    val skipText: String?,
    val buttonEnabled: Boolean,
) : ExitSurveyBaseViewModel() {
    override fun toString(): String =
        "Showing(continueText=$continueText, skipText=$skipText, buttonEnabled=$buttonEnabled)"
}
