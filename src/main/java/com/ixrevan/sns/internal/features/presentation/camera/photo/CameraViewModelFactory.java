package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.CountriesUseCase;
import com.ixrevan.sns.internal.features.domain.ekyc.SourceFilter;
import com.ixrevan.sns.internal.features.domain.ekyc.SourceValueFetcher;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

/**
 * Builds PhotoViewModel with saved-state support; key, modelClass and handle are ignored, so it
 * always returns a PhotoViewModel.
 */
public final class CameraViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases appComponent;
    public final String boundComponent;
    public final Bundle savedState;

    public CameraViewModelFactory(PhotoCaptureFragment component, String connectComponent, CameraUseCases appComponent, Bundle savedInstanceState) {
        super(component, savedInstanceState);
        this.boundComponent = connectComponent;
        this.appComponent = appComponent;
        this.savedState = savedInstanceState;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // The prefill country comes from the bundle passed at construction, not from the
        // SavedStateHandle; with no bundle it is null.
        Bundle bundle = this.savedState;
        // Repositories are read through getValue on each use; the common data use case and the
        // source value fetcher each receive their own reads.
        return new PhotoViewModel(this.boundComponent, bundle != null ? bundle.getString("extra_prefill_country") : null, (CommonRepository) this.appComponent.commonRepository.getValue(), (DynamicRepository) this.appComponent.dynamicRepository.getValue(), this.appComponent.cameraSettings, new CommonDataUseCase((CommonRepository) this.appComponent.commonRepository.getValue(), (DynamicRepository) this.appComponent.dynamicRepository.getValue()), new CountriesUseCase(this.appComponent), new SourceFilter(), new SourceValueFetcher((DynamicRepository) this.appComponent.dynamicRepository.getValue())
        );
    }
}
