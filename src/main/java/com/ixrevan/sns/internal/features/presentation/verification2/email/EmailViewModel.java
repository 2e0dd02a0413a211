package com.ixrevan.sns.internal.features.presentation.verification2.email;

import androidx.lifecycle.ViewModelKt;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.BaseViewState;
import com.ixrevan.sns.core.presentation.base.PresenterOptions;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.verification2.code.CodeViewModelHost;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class EmailViewModel extends BaseViewModel {
    public static final int $stable;
    public final EmailHost host;
    public final MutableStateFlow emailInput;
    public final MutableStateFlow errorState;

    static {
        $stable = 0;
    }

    public EmailViewModel(EmailHost emailHost, CommonRepository commonRepository, DynamicRepository dynamicRepository) {
        super(commonRepository, dynamicRepository, new PresenterOptions(3));
        this.host = emailHost;
        // Both flows start as null: no input typed and no error shown.
        this.emailInput = StateFlowKt.MutableStateFlow(null);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        // Any change to the typed email clears the current error, so a stale message never
        // outlives the input that caused it.
        FlowKt.launchIn(FlowKt.onEach(this.emailInput, new ClearErrorSuspend(this, null)), ViewModelKt.getViewModelScope(this));
        // The host's latest attempts (none before the first) pass through ViewModelMappingFlow (the
        // typed email's only),
        // then TextMappingFlow (EmailEventFilter: failed requests), then TransformingFlow
        // (TextMappingCollector: their messages). Texts that survive are handed to
        // EmailTextSuspend, which may post an error.
        FlowKt.launchIn(FlowKt.onEach(FlowKt.filterNotNull(new TransformingFlow(new TextMappingFlow(new ViewModelMappingFlow(FlowKt.filterNotNull(((CodeViewModelHost) emailHost).getNavigationConfig().latestAttemptFlow), this)))), new EmailTextSuspend(this, null)), ViewModelKt.getViewModelScope(this));
    }

    @Override
    public final Flow<BaseViewState> buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        ApplicantWithIdDocsStatus applicant = screenDataHolder.getApplicant();
        // With no applicant or no dynamic strings, an empty ViewState is emitted once. Nothing is
        // merged until both are present.
        if (applicant == null) {
            return FlowKt.flowOf(new ViewState());
        }
        DynamicStrings dynamicStrings = screenDataHolder.getStrings();
        if (dynamicStrings == null) {
            return FlowKt.flowOf(new ViewState());
        }
        Flow emailFlow = FlowKt.transformLatest(this.emailInput, EmailFlowLambdaKt.emailFlowLambda(this));
        Flow detailsFlow = FlowKt.transformLatest(this.emailInput, EmailDetailsLambdaKt.emailDetailsFlow(this));
        // The builder receives values in this order: raw input, the two derived flows, then the
        // error. Reordering the flows changes which argument each value fills.
        return FlowKt.combine(this.emailInput, emailFlow, detailsFlow, this.errorState,
                (input, timer, attempt, message, continuation) -> new ViewStateBuilder((String) input, (Long) timer, (com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable) attempt, (TextProvider) message, this, applicant, dynamicStrings).build(continuation));
    }
}
