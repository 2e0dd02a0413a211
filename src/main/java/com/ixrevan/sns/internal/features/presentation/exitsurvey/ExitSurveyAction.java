/*
 * Marker interface that groups the exit survey's answer actions as screen content.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

public interface ExitSurveyAction extends ScreenContent {
}
