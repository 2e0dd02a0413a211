/*
 * Builds the view state for the screen that reports whether an email or phone confirmation
 * succeeded. buildViewStateFlow reads dynamic strings from the screen data and derives a title, a
 * result icon and, only on failure, a try-again label. It emits them as one ViewState that never
 * changes. onPrepare runs before that: on success it launches a DelayedEventEmitter over this view
 * model in the view model's coroutine scope, and on failure it does nothing.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.BaseViewState;
import com.ixrevan.sns.core.presentation.base.PresenterOptions;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.Arrays;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConfirmationResultViewModel extends BaseViewModel {
    /**
     * Parent view model supplied by ConfirmationResultViewModelFactory; this class never reads it
     * directly.
     */
    public final StatusHost host;
    public final ValidationIdentifierType identifierType;
    public final boolean success;

    public ConfirmationResultViewModel(StatusHost statusHost, boolean success, ValidationIdentifierType validationIdentifierType, CommonRepository commonRepository, DynamicRepository dynamicRepository) {
        super(commonRepository, dynamicRepository, new PresenterOptions(3));
        this.host = statusHost;
        this.success = success;
        this.identifierType = validationIdentifierType;
    }

    @Override
    public final Flow<BaseViewState> buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        String titleKey;
        DynamicStrings dynamicStrings = screenDataHolder.getStrings();
        // Any type other than EMAIL, including null, selects "phone". For example, EMAIL with
        // success true yields the key "sns_confirmation_result_email_success_title".
        String stringResApiName = this.identifierType == ValidationIdentifierType.EMAIL ? "email" : "phone";
        if (this.success) {
            titleKey = String.format("sns_confirmation_result_%s_success_title", Arrays.copyOf(new Object[]{stringResApiName}, 1));
        } else {
            titleKey = String.format("sns_confirmation_result_%s_failure_title", Arrays.copyOf(new Object[]{stringResApiName}, 1));
        }
        // Without dynamic strings the title stays null instead of failing.
        String title = dynamicStrings != null ? dynamicStrings.getString(titleKey) : null;
        String imageName = this.success ? SNSIconHandler.SNSResultIcons.SUCCESS.getImageName() : SNSIconHandler.SNSResultIcons.FAILURE.getImageName();
        // Looked up only on failure, so this is null on success and also when no strings are
        // loaded.
        String tryAgainText = !this.success && dynamicStrings != null ? dynamicStrings.getString("sns_confirmation_result_action_tryAgain") : null;
        // The third argument is true exactly on failure, the same case in which tryAgainText may
        // be non-null.
        ViewState viewState = new ViewState(title, imageName, !this.success, tryAgainText);
        // flowOf emits this single state and completes, so the screen gets no later updates from
        // here.
        return FlowKt.flowOf(viewState);
    }

    @Override
    public final Object onPrepare(Continuation<? super Unit> continuation) {
        if (this.success) {
            // The coroutine lives in the view model scope and is cancelled when the view model is
            // cleared. onPrepare returns at once without waiting for the emitter.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, emitContinuation) -> new DelayedEventEmitter(this).emit(emitContinuation));
        }
        return Unit.INSTANCE;
    }
}
