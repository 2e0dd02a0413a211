/*
 * Enumerates three step values for the questionnaire: INIT, PAGE and CHANGE_PAGE.
 */
package com.ixrevan.sns.internal.features.presentation.questionnaire

internal enum class Step {
    INIT, PAGE, CHANGE_PAGE
}
