/*
 * Stateless singleton subtype of the exit survey base state, shared through INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

public final class ExitSurveyDefaults extends ExitSurveyBaseViewModel {
    public static final com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyDefaults INSTANCE = new com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyDefaults();
}
