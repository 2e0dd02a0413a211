/*
 * Bundles one EmailState and its SumsubIdScreen into a Function1 whose byte actionId selects which
 * static screen routine runs, so one class serves the email step's subtitle link listener and both
 * of its binding callbacks.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import com.ixrevan.sns.databinding.SnsSumsubidStateEmailBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.EmailState;

import kotlin.jvm.functions.Function1;

public final class SumsubIdFieldAction implements Function1 {
    public final byte actionId;
    public final EmailState state;
    public final SumsubIdScreen screen;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte actionId = this.actionId;
        EmailState state = this.state;
        SumsubIdScreen sumsubIdScreen = this.screen;
        // Id 0 receives the clicked link text; id 1 and every other value receive the email view
        // binding, and getFieldBinding passes 1 for setup and 2 for the state refresh.
        switch (actionId) {
            case 0:
                return SumsubIdScreen.onFieldText$lambda$1(sumsubIdScreen, state, (String) obj);
            case 1:
                return SumsubIdScreen.bindFieldView$lambda$5(state, sumsubIdScreen, (SnsSumsubidStateEmailBinding) obj);
            default:
                return SumsubIdScreen.bindFieldState$lambda$7(state, sumsubIdScreen, (SnsSumsubidStateEmailBinding) obj);
        }
    }

    public SumsubIdFieldAction(byte actionId, EmailState state, SumsubIdScreen sumsubIdScreen) {
        this.actionId = actionId;
        this.state = state;
        this.screen = sumsubIdScreen;
    }

    /**
     * Link-click form, with actionId fixed at 0.
     */
    public SumsubIdFieldAction(SumsubIdScreen sumsubIdScreen, EmailState state) {
        this.actionId = 0;
        this.screen = sumsubIdScreen;
        this.state = state;
    }
}
