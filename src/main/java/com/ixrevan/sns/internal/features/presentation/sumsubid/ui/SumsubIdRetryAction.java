/*
 * Zero-argument click action for the email step's two footer buttons, pairing an EmailState with
 * its SumsubIdScreen and choosing the screen routine by actionId.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import com.ixrevan.sns.internal.features.presentation.sumsubid.EmailState;

import kotlin.jvm.functions.Function0;

public final class SumsubIdRetryAction implements Function0 {
    public final byte actionId;
    public final EmailState state;
    public final SumsubIdScreen screen;

    public SumsubIdRetryAction(byte actionId, EmailState state, SumsubIdScreen sumsubIdScreen) {
        this.actionId = actionId;
        this.screen = sumsubIdScreen;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte actionId = this.actionId;
        EmailState state = this.state;
        SumsubIdScreen sumsubIdScreen = this.screen;
        // Id 0, used by the primary button, sends state.primaryAction; any other id, used by the
        // secondary button, sends state.secondaryAction through handleEvent.
        switch (actionId) {
            case 0:
                return SumsubIdScreen.onFieldAction$lambda$1(sumsubIdScreen, state);
            default:
                return SumsubIdScreen.onFieldSubmit$lambda$1(sumsubIdScreen, state);
        }
    }
}
