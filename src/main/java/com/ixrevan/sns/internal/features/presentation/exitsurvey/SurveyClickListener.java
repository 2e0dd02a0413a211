/*
 * Routes a button click to one of two static handlers on the exit survey fragment. The handler is
 * chosen by a type code fixed at construction, so one class serves both buttons.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import android.view.View;

public final class SurveyClickListener implements View.OnClickListener {
    public final byte type;
    public final ExitSurveyFragment fragment;

    public SurveyClickListener(ExitSurveyFragment exitSurveyFragment, byte type) {
        this.type = type;
        this.fragment = exitSurveyFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 goes to the primary handler; any other code, for example 1, falls through to the
        // secondary handler.
        switch (this.type) {
            case 0:
                ExitSurveyFragment.onPrimaryButtonClick(this.fragment, view);
                return;
            default:
                ExitSurveyFragment.onSecondaryButtonClick(this.fragment, view);
                return;
        }
    }
}
