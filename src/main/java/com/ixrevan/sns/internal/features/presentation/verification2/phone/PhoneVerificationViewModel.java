/*
 * Drives the phone verification screen. The constructor creates a PhoneInputViewModel whose
 * countryCodeState feeds two latest-only derived flows, a reset handler and the view state; it
 * also starts the data loader and watches the host's latest verification attempt.
 * buildViewStateFlow merges the input, the two derived flows, resultState and validationState into
 * one view state, and falls back to an empty PhoneViewState while the applicant or strings are
 * missing.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.BaseViewState;
import com.ixrevan.sns.core.presentation.base.PresenterOptions;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver;
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel;
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PhoneVerificationViewModel extends BaseViewModel {
    public static final int VERSION;
    /**
     * The host view model; the constructor casts it to VerificationHostViewModel, so any other
     * PhoneAction fails there with ClassCastException.
     */
    public final PhoneAction host;
    public final CommonDataUseCase interactor;
    public final Flow<Long> phoneFlow;
    public final PhoneInputViewModel phoneNumberViewModel;
    public final MutableStateFlow<VerificationStatusModel> resultState;
    public final Flow<Identifiable> countryFlow;
    public final DependencyHolder extensionsRepository;
    public final MutableStateFlow<PhoneEvent> validationState;

    static {
        VERSION = 0;
    }

    public PhoneVerificationViewModel(PhoneAction phoneAction, CommonDataUseCase commonDataUseCase, DependencyHolder dependencyHolder, CommonRepository commonRepository, DynamicRepository dynamicRepository, SavedStateHandle savedStateHandle) {
        super(commonRepository, dynamicRepository, new PresenterOptions(3));
        this.host = phoneAction;
        this.interactor = commonDataUseCase;
        this.extensionsRepository = dependencyHolder;
        // Starts null; both this and validationState feed the combined view state.
        this.resultState = StateFlowKt.MutableStateFlow(null);
        // The input view model shares this view model and its SavedStateHandle, under the same
        // document type that getDocumentType returns.
        this.phoneNumberViewModel = new PhoneInputViewModel(this, savedStateHandle, new IdDocSetType("PHONE_VERIFICATION"), "PhoneVerificationViewModel", new PhoneNumberResolver());
        this.validationState = StateFlowKt.MutableStateFlow(null);
        // transformLatest cancels the running block for the previous input whenever a new one
        // arrives, so only the newest input's work completes.
        this.phoneFlow = FlowKt.transformLatest(this.phoneNumberViewModel.countryCodeState, new PhoneValidationAction(this));
        this.countryFlow = FlowKt.transformLatest(this.phoneNumberViewModel.countryCodeState, new PhoneCountryLookupAction(this));
        // Launched once at construction in the view-model scope, so it is cancelled when the view
        // model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PhoneDataLoader(this));
        // Runs ResetStateLambda for every input change, including the initial null value, since a
        // StateFlow hands its current value to each new collector.
        FlowKt.launchIn(FlowKt.onEach(this.phoneNumberViewModel.countryCodeState, new ResetStateLambda(this, null)), ViewModelKt.getViewModelScope(this));
        // Null attempts are dropped, so the chain below only sees real attempts.
        Flow latestAttempt = FlowKt.filterNotNull(((VerificationHostViewModel) this.host).getNavigationConfig().latestAttemptFlow);
        // Each attempt passes through PhoneCountryFilterFlow, ScreenFlow and PhoneFlow before
        // PhoneTextLambda handles it.
        FlowKt.launchIn(FlowKt.onEach(new PhoneFlow(new ScreenFlow(new PhoneCountryFilterFlow(latestAttempt, this))), new PhoneTextLambda(this, null)), ViewModelKt.getViewModelScope(this));
    }

    @Override
    public final Flow<BaseViewState> buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        ApplicantWithIdDocsStatus applicant = screenDataHolder.getApplicant();
        // Without an applicant or strings, the returned flow emits a single default state and
        // nothing else.
        if (applicant == null) {
            return FlowKt.flowOf(new PhoneViewState());
        }
        DynamicStrings dynamicStrings = screenDataHolder.getStrings();
        if (dynamicStrings == null) {
            return FlowKt.flowOf(new PhoneViewState());
        }
        // combine waits until all five sources have emitted, then emits on any change, handing the
        // latest five values in source order to a fresh PhoneStateCombiner.
        return FlowKt.combine(this.phoneNumberViewModel.countryCodeState, this.phoneFlow, this.resultState, this.countryFlow, this.validationState,
                (input, timeout, countries, attempt, event, continuation) -> new PhoneStateCombiner(this, applicant, dynamicStrings, null).invoke(input, timeout, countries, attempt, event, continuation));
    }

    @Override
    public final String getDocumentType() {
        return "PHONE_VERIFICATION";
    }
}
