/*
 * A suspend function of one CommonUiState that applies it to the ErrorViewModel through
 * updateCommonUiState and finishes without suspending. Each call builds a fresh instance that
 * holds the state, so no instance is shared between calls.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.presentation.base.CommonUiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ErrorUiStateUpdater extends SuspendLambda implements Function2 {
    public Object state;
    public final ErrorViewModel viewModel;

    public ErrorUiStateUpdater(ErrorViewModel errorViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = errorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorUiStateUpdater errorUiStateUpdater = new ErrorUiStateUpdater(this.viewModel, continuation);
        errorUiStateUpdater.state = obj;
        return errorUiStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        CommonUiState uiState = (CommonUiState) obj;
        Continuation continuation = (Continuation) continuationObj;
        ErrorUiStateUpdater errorUiStateUpdater = new ErrorUiStateUpdater(this.viewModel, continuation);
        errorUiStateUpdater.state = uiState;
        // Unit is the resume value because the body needs no earlier result.
        return errorUiStateUpdater.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked first, so the state is not applied when it carries a
        // failure.
        SupportUtils.throwIfFailed(obj);
        CommonUiState uiState = (CommonUiState) this.state;
        BaseFragment fragment = this.viewModel;
        ErrorConstants companion = ErrorViewModel.Companion;
        // The update runs synchronously and the body returns Unit, so this call never suspends.
        fragment.updateCommonUiState(uiState);
        return Unit.INSTANCE;
    }
}
