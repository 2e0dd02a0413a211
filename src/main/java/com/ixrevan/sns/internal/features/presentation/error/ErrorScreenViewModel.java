/*
 * View model for the error screen. It keeps the ErrorModel to show, the document type and the
 * request key, and picks an analytics Screen from the class of the error. View states come from
 * ErrorViewStateEmitter. When the screen finishes, it sends an ErrorClosure to the closure
 * handler, holding the error, the finish reason, the current outcome and the request key. The
 * outcome starts as CANCELLED and is the only field that can change later, so anything that sets
 * it must do so before finishing.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.PresenterOptions;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.core.analytics.Screen;
import com.ixrevan.sns.internal.core.common.FinishReason;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosure;
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosureListener;
import com.ixrevan.sns.internal.features.data.model.common.ActionError;
import com.ixrevan.sns.internal.features.data.model.common.ErrorModel;
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult;
import com.ixrevan.sns.internal.features.data.model.common.ServerError;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.main.ErrorClosureHandler;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ErrorScreenViewModel extends BaseViewModel {

    public final ErrorModel error;

    public final String docsType;

    /**
     * May be null when the arguments carry no request key. It is passed into the ErrorClosure
     * unchanged.
     */
    public final String requestKey;

    public final ErrorClosureListener listener;

    public final CoreDomainSettings extensionsRepository;

    public final Screen screen;

    /**
     * Read only in onFinishCalled, so a value set after finishing is never reported.
     */
    public ErrorClosure.Outcome outcome;

    public ErrorScreenViewModel(ErrorModel errorModel, String docsType, String requestKey, ErrorClosureHandler handler, CoreDomainSettings settings, CommonRepository commonRepository, DynamicRepository dynamicRepository) {
        super(commonRepository, dynamicRepository, new PresenterOptions(1));
        this.error = errorModel;
        this.docsType = docsType;
        this.requestKey = requestKey;
        this.listener = handler;
        this.extensionsRepository = settings;
        // The analytics screen follows the kind of error shown
        this.screen = errorModel instanceof ErrorResult ? Screen.OopsFatalScreen : errorModel instanceof ServerError ? Screen.OopsNetworkScreen : errorModel instanceof ActionError ? Screen.OopsActionScreen : Screen.Other;
        // Until something changes it, finishing the screen reports the error as cancelled.
        this.outcome = ErrorClosure.Outcome.CANCELLED;
    }

    /** The error screen shows without the flow's data: loading it may be what failed. */
    @Override
    protected final Object loadData(Continuation<? super ScreenDataHolder> continuation) {
        return new ScreenDataHolder();
    }

    @Override
    public final Flow buildViewStateFlow(ScreenDataHolder dataHolder) {
        // The view state depends only on this view model, so the empty holder from loadData is
        // ignored.
        return ErrorViewStateEmitter.flow(this);
    }

    @Override
    public final boolean onFinishCalled(FinishReason reason) {
        // The listener is cast to ErrorClosureHandler, so any other ErrorClosureListener
        // implementation fails here with ClassCastException.
        ErrorClosureListener listener = this.listener;
        ErrorClosure event = new ErrorClosure(this.error, reason, this.outcome, this.requestKey);
        ((ErrorClosureHandler) listener).onClosure(event);
        return false;
    }

    public final void onHandleError(ErrorModel error) {
    }
}
