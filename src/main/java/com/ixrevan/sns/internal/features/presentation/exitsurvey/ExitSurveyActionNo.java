/*
 * Singleton action for the survey's negative answer. It has no fields, so callers use the single
 * INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

public final class ExitSurveyActionNo implements ExitSurveyAction {
    public static final com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyActionNo INSTANCE = new com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyActionNo();
}
