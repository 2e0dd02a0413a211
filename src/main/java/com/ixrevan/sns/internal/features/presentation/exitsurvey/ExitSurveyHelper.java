/*
 * Final class with no members, so it carries no state and no behaviour.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

public final class ExitSurveyHelper {
}
