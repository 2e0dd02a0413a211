package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.internal.features.presentation.camera.CameraStateHolder;

import unnamed.FlowSharing;
import unnamed.SharingStarted;
import unnamed.StateFlow;
import unnamed.ViewModelScope;

/**
 * Exposes the camera presenter state, mapped through SourceCollector, as a StateFlow tied to the
 * view model.
 */
public final class SelfieViewStateHolder implements CameraStateHolder {
    public final StateFlow state;

    public SelfieViewStateHolder(SelfieDocPickerViewModel selfieDocPickerViewModel) {
        StateFlow withConfig = selfieDocPickerViewModel.cameraPresenter.state;
        // EAGERLY starts collecting at once in viewModelScope and stops when that scope ends.
        // Until the first emission, the value is null.
        state = FlowSharing.stateIn(new SourceCollector(withConfig), ViewModelScope.viewModelScope(selfieDocPickerViewModel), SharingStarted.EAGERLY, null);
    }

    @Override
    public final StateFlow getState() {
        return state;
    }
}
