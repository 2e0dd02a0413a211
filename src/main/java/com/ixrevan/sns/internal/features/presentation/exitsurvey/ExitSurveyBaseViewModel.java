/*
 * Abstract base for exit survey state types; it adds nothing to BaseViewState.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class ExitSurveyBaseViewModel extends BaseViewState {
}
