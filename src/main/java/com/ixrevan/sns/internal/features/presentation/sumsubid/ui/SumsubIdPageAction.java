/*
 * Zero-argument click action for the agreements page's two footer buttons, pairing an
 * AgreementsState with its SumsubIdScreen and choosing the screen routine by actionId.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import com.ixrevan.sns.internal.features.presentation.sumsubid.AgreementsState;

import kotlin.jvm.functions.Function0;

public final class SumsubIdPageAction implements Function0 {
    public final byte actionId;
    public final SumsubIdScreen screen;
    public final AgreementsState state;

    public SumsubIdPageAction(SumsubIdScreen sumsubIdScreen, AgreementsState state, byte actionId) {
        this.actionId = actionId;
        this.screen = sumsubIdScreen;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte actionId = this.actionId;
        AgreementsState state = this.state;
        SumsubIdScreen sumsubIdScreen = this.screen;
        // Id 0, set on the primary button, sends state.primaryAction; any other id, set on the
        // secondary button, sends state.secondaryAction, both through handleEvent.
        switch (actionId) {
            case 0:
                return SumsubIdScreen.onDocAction$lambda$1(sumsubIdScreen, state);
            default:
                return SumsubIdScreen.onPrimaryAction$lambda$1(sumsubIdScreen, state);
        }
    }
}
