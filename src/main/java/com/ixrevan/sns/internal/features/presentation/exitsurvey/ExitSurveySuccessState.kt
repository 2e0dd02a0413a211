/*
 * Final survey state holding the thanks text and the set of chosen options, which the fragment
 * logs as reasons.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey

internal data class ExitSurveySuccessState(
    val successText: String?,
    val selectedOptions: Set<String>
) : ExitSurveyBaseViewModel() {
    override fun toString(): String =
        "Success(successText=$successText, selectedOptions=$selectedOptions)"
}
