/*
 * Creates the SelfieVideoViewModel for SelfiePreviewFragment from the Document, the fragment's
 * SavedStateHandle and collaborators built on CameraUseCases.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.SelfieVideoUploadUseCase;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class SelfieViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases cameraUseCases;
    public final Document document;

    /**
     * The fragment is the saved-state owner, and bundle supplies default arguments for the
     * SavedStateHandle when nothing is restored.
     */
    public SelfieViewModelFactory(Document document, SelfiePreviewFragment selfiePreviewFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(selfiePreviewFragment, bundle);
        this.document = document;
        this.cameraUseCases = cameraUseCases;
    }

    /**
     * key and modelClass are not consulted; every call builds a new upload use case and a new
     * CommonDataUseCase, then returns a new SelfieVideoViewModel.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        SelfieVideoUploadUseCase selfieVideoUploadUseCase = new SelfieVideoUploadUseCase(this.cameraUseCases);
        return new SelfieVideoViewModel(this.document, handle, this.cameraUseCases.getCommonRepository(), this.cameraUseCases.getDynamicRepository(), selfieVideoUploadUseCase, new CommonDataUseCase(this.cameraUseCases.getCommonRepository(), this.cameraUseCases.getDynamicRepository()));
    }
}
