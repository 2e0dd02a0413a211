/*
 * Exposes the preview view model's view state as an observable state. The state is first passed
 * through ViewStateFlow and ViewStateMappedFlow, then started in the view model's own scope.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.core.presentation.common.StatefulView;

import unnamed.ObservableState;
import unnamed.StartPolicy;
import unnamed.ViewModelScopes;
import unnamed.ZendeskFactory;

public final class MrtdStateHolder implements StatefulView {
    public final MrtdPreviewViewModel owner;
    public final ObservableState state;

    public MrtdStateHolder(MrtdPreviewViewModel mrtdPreviewViewModel) {
        this.owner = mrtdPreviewViewModel;
        ObservableState viewState = mrtdPreviewViewModel.getViewState();
        ViewStateFlow viewStateFlow = new ViewStateFlow(viewState);
        // Each upstream value goes through TextFilterCollector first, then
        // ViewStateFilterCollector, before reaching subscribers.
        this.state = ZendeskFactory.stateIn(new ViewStateMappedFlow(viewStateFlow), ViewModelScopes.scopeOf(mrtdPreviewViewModel), StartPolicy.DEFAULT, null);
    }

    @Override
    public final ObservableState getState() {
        return this.state;
    }
}
