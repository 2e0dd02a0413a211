/*
 * Bundles one AgreementsState and its SumsubIdScreen into a Function1 whose byte actionId selects
 * which static screen routine runs, covering the agreements page's two binding callbacks and its
 * two text link listeners.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid.ui;

import com.ixrevan.sns.databinding.SnsSumsubidStateAgreementsBinding;
import com.ixrevan.sns.internal.features.presentation.sumsubid.AgreementsState;

import kotlin.jvm.functions.Function1;

public final class SumsubIdInputAction implements Function1 {
    public final byte actionId;
    public final AgreementsState state;
    public final SumsubIdScreen screen;

    public SumsubIdInputAction(SumsubIdScreen sumsubIdScreen, AgreementsState state, byte actionId) {
        this.actionId = actionId;
        this.state = state;
        this.screen = sumsubIdScreen;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte actionId = this.actionId;
        AgreementsState state = this.state;
        SumsubIdScreen sumsubIdScreen = this.screen;
        // Ids 0 and 1 are the setup and checkbox-driven callbacks from getPageBinding and take the
        // agreements binding; 2 and 3 come from the doc title and subtitle links, take the link
        // text and run the same mapping to an event.
        switch (actionId) {
            case 0:
                return SumsubIdScreen.bindPageState$lambda$3(state, sumsubIdScreen, (SnsSumsubidStateAgreementsBinding) obj);
            case 1:
                return SumsubIdScreen.bindCheckState$lambda$5(sumsubIdScreen, state, (SnsSumsubidStateAgreementsBinding) obj);
            case 2:
                return SumsubIdScreen.onDocText$lambda$1(sumsubIdScreen, state, (String) obj);
            default:
                return SumsubIdScreen.onDocText$lambda$3(sumsubIdScreen, state, (String) obj);
        }
    }

    /**
     * Setup form, with actionId fixed at 0.
     */
    public SumsubIdInputAction(SumsubIdScreen sumsubIdScreen, AgreementsState state) {
        this.actionId = 0;
        this.state = state;
        this.screen = sumsubIdScreen;
    }
}
