/*
 * Saved-state view model factory that creates SimplePreviewViewModel from the stored PhotoPreview
 * and from the common and dynamic repositories taken from CameraUseCases.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class SimplePreviewViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final CameraUseCases dependencies;

    public final PhotoPreview document;

    public SimplePreviewViewModelFactory(PhotoPreview photoPreview, SimplePreviewFragment owner, Bundle bundle, CameraUseCases cameraUseCases) {
        // The fragment serves as the saved-state registry owner, and the bundle supplies the
        // default arguments.
        super(owner, bundle);
        this.document = photoPreview;
        this.dependencies = cameraUseCases;
    }

    @Override // androidx.lifecycle.AbstractSavedStateViewModelFactory
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        return new SimplePreviewViewModel(this.document, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
