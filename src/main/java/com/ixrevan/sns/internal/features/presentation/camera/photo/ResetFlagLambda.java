/*
 * Suspend action that clears the view model's flagState by setting it to false. create copies the
 * view model into a fresh instance for each run, and invoke builds one and evaluates it right
 * away.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.MutableStateFlow;
import unnamed.StateFlowImpl;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ResetFlagLambda extends SuspendLambda implements Function2 {
    public final PhotoViewModel viewModel;

    public ResetFlagLambda(PhotoViewModel photoViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = photoViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the continuation is used to build the new instance.
        return ((ResetFlagLambda) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        MutableStateFlow flagState = this.viewModel.flagState;
        StateFlowImpl stateFlow = (StateFlowImpl) flagState;
        // The cast needs flagState to be a StateFlowImpl, and it throws ClassCastException
        // otherwise. updateState is given null as the expected value and false as the new one.
        stateFlow.updateState(null, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
