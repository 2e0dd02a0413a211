/*
 * Builds the PhotoViewModel for PhotoCaptureFragment through a saved-state-aware factory. The
 * constructor keeps the bound string, the use-case container and the saved Bundle. create then
 * reads an optional prefilled country from that Bundle. It also pulls the repositories and
 * extension provider out of the container and wraps them in CommonDataUseCase and
 * CountriesUseCase.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.CountriesUseCase;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Bundle bundle = this.savedState;
        // key, modelClass and handle are not read: whatever class is requested, a PhotoViewModel
        // is built and cast to T. A null saved Bundle gives a null prefill country rather than an
        // error.
        return (T) new PhotoViewModel(this.boundComponent, bundle != null ? bundle.getString("extra_prefill_country") : null, this.appComponent.getCommonRepository(), this.appComponent.getDynamicRepository(), this.appComponent.getExtensionProvider(), new CommonDataUseCase(this.appComponent.getCommonRepository(), this.appComponent.getDynamicRepository()), new CountriesUseCase(this.appComponent));
    }
}
