/*
 * Exposes the controller's view model state as a camera state source. That state is passed through
 * a MappingFlow and turned into a shared state held in the controller's scope, with null as its
 * starting value.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.features.presentation.camera.CameraStateSource;

import unnamed.FlowUtils;
import unnamed.KeysetWrapper;
import unnamed.ScopeProvider;
import unnamed.SharingStrategy;

public final class CameraStateHolder implements CameraStateSource {
    public final KeysetWrapper state;

    public CameraStateHolder(DocumentCaptureController documentCaptureController) {
        KeysetWrapper source = documentCaptureController.viewModel.state;
        // The shared state is built once here, so getState returns the same instance on every
        // call.
        this.state = FlowUtils.stateIn(new MappingFlow(source), ScopeProvider.scopeOf(documentCaptureController), SharingStrategy.STANDARD, null);
    }

    @Override
    public final KeysetWrapper getState() {
        return this.state;
    }

}
