package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import com.ixrevan.sns.core.presentation.base.BasePresenter;
import com.ixrevan.sns.core.presentation.base.PresenterConfig;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2;
import com.ixrevan.sns.internal.features.data.model.common.DocumentTypeCompanion;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel;

import unnamed.CoroutineLauncher;
import unnamed.FlowAdapter;
import unnamed.FlowDefaults;
import unnamed.MergedFlow;
import unnamed.SavedStateHandle;
import unnamed.SharedFlow;
import unnamed.State;
import unnamed.StateFlow;
import unnamed.StateFlows;
import unnamed.StateHolder2;
import unnamed.TransformedFlow;
import unnamed.ViewModelScopes;

/**
 * Presenter for the phone verification step. It merges the phone input, validation, country and
 * result flows into one view state.
 */
public final class PhoneVerificationViewModel extends BasePresenter {
    public static final int VERSION;
    public final PhoneAction host;
    public final CommonDataUseCase interactor;
    public final State phoneFlow;
    public final PhoneInputViewModel phoneNumberViewModel;
    public final SharedFlow resultState;
    public final State countryFlow;
    public final DependencyHolder extensionsRepository;
    public final SharedFlow validationState;

    static {
        VERSION = 0;
    }

    /**
     * The host has to be a VerificationHostViewModel, because its latestAttempt flow is read
     * through a cast. Any other PhoneAction fails with ClassCastException.
     */
    public PhoneVerificationViewModel(PhoneAction phoneAction, CommonDataUseCase commonDataUseCase, DependencyHolder dependencyHolder, CommonRepository commonRepository, DynamicRepository dynamicRepository, SavedStateHandle savedStateHandle) {
        super(commonRepository, dynamicRepository, new PresenterConfig(3));
        this.host = phoneAction;
        this.interactor = commonDataUseCase;
        this.extensionsRepository = dependencyHolder;
        this.resultState = StateFlows.create(null);
        ApplicantInfo2.Companion.getClass();
        this.phoneNumberViewModel = new PhoneInputViewModel(this, savedStateHandle, DocumentTypeCompanion.fromString("PHONE_VERIFICATION"), "PhoneVerificationViewModel", new PhoneNumberResolver());
        this.validationState = StateFlows.create(null);
        int flowDefault = FlowDefaults.DEFAULT;
        // phoneFlow and countryFlow are both derived from countryCodeState, so every phone change
        // re-runs validation and country lookup.
        this.phoneFlow = new TransformedFlow(new PhoneValidationAction(this, null), this.phoneNumberViewModel.countryCodeState);
        this.countryFlow = new TransformedFlow(new PhoneCountryLookupAction(this, null), this.phoneNumberViewModel.countryCodeState);
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new PhoneDataLoader(this, null), 3);
        LiveDataBinder.bind(this.phoneNumberViewModel.countryCodeState, ViewModelScopes.scopeOf(this), new ResetStateLambda(this, null));
        StateFlow latestAttempt = ((VerificationHostViewModel) this.host).navigationConfig.latestAttempt;
        // Latest attempts from the host are turned into phone text for this screen, and this
        // binding is scoped to the view model.
        LiveDataBinder.bind(new FlowAdapter(new PhoneFlow(new ScreenFlow(new PhoneFlow2(new FlowAdapter(latestAttempt, (byte) 12), this))), (byte) 12), ViewModelScopes.scopeOf(this), new PhoneTextLambda(this, null));
    }

    @Override
    public final State buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        Applicant applicant = screenDataHolder.applicant;
        if (applicant == null) {
            return new StateHolder2(new PhoneViewState(), (byte) 4);
        }
        DynamicStrings dynamicStrings = screenDataHolder.dynamicStrings;
        if (dynamicStrings == null) {
            return new StateHolder2(new PhoneViewState(), (byte) 4);
        }
        // The flows listed here are what the combiner receives, in this order.
        return new MergedFlow(new State[]{this.phoneNumberViewModel.countryCodeState, this.phoneFlow, this.resultState, this.countryFlow, this.validationState}, new PhoneStateCombiner(this, applicant, dynamicStrings, null), (byte) 4);
    }

    @Override
    public final String getDocumentType() {
        return "PHONE_VERIFICATION";
    }
}
