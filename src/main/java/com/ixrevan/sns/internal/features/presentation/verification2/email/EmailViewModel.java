package com.ixrevan.sns.internal.features.presentation.verification2.email;

import com.ixrevan.sns.core.presentation.base.BasePresenter;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.core.presentation.base.ViewStateCache;
import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder;
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel;

import unnamed.Flow;
import unnamed.FlowDefaults;
import unnamed.FlowWrapper;
import unnamed.MergedFlow;
import unnamed.SingleValueFlow;
import unnamed.StateFlow;
import unnamed.StateFlows;
import unnamed.SuspendingFlow;
import unnamed.ViewModelScopes;

public final class EmailViewModel extends BasePresenter {
    public static final int $stable;
    public final EmailHost host;
    public final DependencyHolder repository;
    public final StateFlow emailInput;
    public final StateFlow errorState;

    static {
        $stable = 0;
    }

    public EmailViewModel(EmailHost emailHost, DependencyHolder dependencyHolder, CommonRepository commonRepository, DynamicRepository dynamicRepository) {
        super(commonRepository, dynamicRepository, new ViewStateCache(3));
        this.host = emailHost;
        this.repository = dependencyHolder;
        // Both flows start as null: no input typed and no error shown.
        this.emailInput = StateFlows.create(null);
        this.errorState = StateFlows.create(null);
        // Any change to the typed email clears the current error, so a stale message never
        // outlives the input that caused it.
        LiveDataBinder.bind(this.emailInput, ViewModelScopes.getViewModelScope(this), new ClearErrorSuspend(this, null));
        // Navigation actions pass through ViewModelMappingFlow, then TextMappingFlow
        // (EmailEventFilter), then TransformingFlow (TextMappingCollector). Texts that survive are
        // handed to EmailTextSuspend, which may post an error.
        LiveDataBinder.bind(new FlowWrapper(new TransformingFlow(new TextMappingFlow(new ViewModelMappingFlow(new FlowWrapper(((VerificationHostViewModel) emailHost).navigationContext.action, (byte) 12), this))), (byte) 12), ViewModelScopes.getViewModelScope(this), new EmailTextSuspend(this, null));
    }

    @Override
    public final Flow buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        ApplicantData applicantData = screenDataHolder.applicantData;
        // With no applicant data or no dynamic strings, an empty ViewState is emitted once.
        // Nothing is merged until both are present.
        if (applicantData == null) {
            ViewState viewState = new ViewState();
            return new SingleValueFlow(viewState, (byte) 4);
        }
        DynamicStrings dynamicStrings = screenDataHolder.dynamicStrings;
        if (dynamicStrings == null) {
            ViewState viewState = new ViewState();
            return new SingleValueFlow(viewState, (byte) 4);
        }
        StateFlow emailInput = this.emailInput;
        EmailFlowLambda emailFlowLambda = new EmailFlowLambda(this, null);
        int flowDefault = FlowDefaults.defaultValue;
        SuspendingFlow emailFlow = new SuspendingFlow(emailFlowLambda, emailInput);
        StateFlow detailsInput = this.emailInput;
        EmailDetailsLambda emailDetailsLambda = new EmailDetailsLambda(this, null);
        SuspendingFlow detailsFlow = new SuspendingFlow(emailDetailsLambda, detailsInput);
        StateFlow currentInput = this.emailInput;
        StateFlow errorState = this.errorState;
        ViewStateBuilder viewStateBuilder = new ViewStateBuilder(this, applicantData, dynamicStrings, null);
        // The builder receives values in this order: raw input, the two derived flows, then the
        // error. Reordering the array changes which argument each value fills.
        Flow[] flows = {currentInput, emailFlow, detailsFlow, errorState};
        return new MergedFlow(flows, viewStateBuilder, (byte) 3);
    }
}
