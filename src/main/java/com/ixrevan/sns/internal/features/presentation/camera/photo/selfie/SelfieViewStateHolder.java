/*
 * Exposes the camera presenter state of a SelfieDocPickerViewModel, passed through
 * SourceCollector, as the StateFlow this CameraStateHolder requires.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.internal.features.presentation.camera.CameraStateHolder;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class SelfieViewStateHolder implements CameraStateHolder {
    public final StateFlow state;

    public SelfieViewStateHolder(SelfieDocPickerViewModel selfieDocPickerViewModel) {
        StateFlow withConfig = selfieDocPickerViewModel.cameraPresenter.getState();
        // Eager sharing in the ViewModel scope starts collecting at once and stops when that scope
        // is cancelled. Until the first item arrives, the value is null.
        state = FlowKt.stateIn(new SourceCollector(withConfig), ViewModelKt.getViewModelScope(selfieDocPickerViewModel), SharingStarted.Companion.getEagerly(), null);
    }

    @Override
    public final StateFlow getState() {
        return state;
    }
}
