/*
 * A coroutine lambda that takes the current SNSESignViewState and returns a copy of it. In the
 * copy, the second argument comes from ESignViewModel.hasUnacceptedAgreements, called on the view
 * model held by this lambda.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class DocumentHolder extends SuspendLambda implements Function2 {
    public Object state;

    public final ESignViewModel viewModel;

    public DocumentHolder(ESignViewModel eSignViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = eSignViewModel;
    }

    /**
     * Builds a new instance on the same view model that holds the given state, and leaves this one
     * untouched; invoke runs that new instance at once.
     */
    public final Continuation create(Object state, Continuation continuation) {
        DocumentHolder documentHolder = new DocumentHolder(this.viewModel, continuation);
        documentHolder.state = state;
        return documentHolder;
    }

    public final Object invoke(Object state, Object continuation) {
        DocumentHolder holder = (DocumentHolder) create(state, (Continuation) continuation);
        return holder.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // The mask passed here is 11, against 15 or 27 in the ESignStateCopyLambda classes; copy
        // decides what the mask means.
        return SNSESignViewState.copy((SNSESignViewState) state, null, ESignViewModel.hasUnacceptedAgreements(viewModel), null, false, 11);
    }
}
