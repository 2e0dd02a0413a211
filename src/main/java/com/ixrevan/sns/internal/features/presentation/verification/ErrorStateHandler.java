/*
 * Coroutine error handler used while building the verification step's state. Given a thrown error,
 * it logs the error under the step view model's tag and ends the view model abnormally with a
 * fixed message. invoke takes three arguments: it ignores the first, treats the second as the
 * Throwable and the third as the continuation, and runs the body at once in a fresh instance.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.internal.log.LoggerRegistry;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.KProperty;
import unnamed.StorageAction;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class ErrorStateHandler extends SuspendLambda implements StorageAction {
    public Throwable error;
    public final VerificationViewModel viewModel;

    public ErrorStateHandler(VerificationViewModel verificationViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = verificationViewModel;
    }

    @Override // unnamed.StorageAction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance per call keeps each error in its own object instead of overwriting the
        // field on a shared one.
        ErrorStateHandler errorStateHandler = new ErrorStateHandler(this.viewModel, (Continuation) obj3);
        errorStateHandler.error = (Throwable) obj2;
        return errorStateHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before anything is logged.
        SupportUtils.throwIfFailed(obj);
        Throwable th = this.error;
        LoggerRegistry.INSTANCE.logger.e("SNSVerificationStepViewModel", "Verification step. Error building state", th);
        BaseViewModel baseViewModel = this.viewModel;
        KProperty[] kPropertyArr = VerificationViewModel.delegatedProperties;
        baseViewModel.finishAbnormal("Verification step. Error building state");
        // The body never suspends, so it returns Unit directly rather than the suspended marker.
        return Unit.INSTANCE;
    }
}
