/*
 * Creates the EkycPreviewViewModel for EkycPreviewFragment through the saved-state factory. The
 * doc set type and the restore flag given at construction are passed straight through. One bundle
 * does two jobs: it seeds the SavedStateHandle, and in create it supplies the country and source
 * id that decide whether predefined params exist.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;

import kotlin.text.StringsKt;

public final class EkycViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Bundle arguments;

    public final CameraUseCases dependencies;

    public final String idDocSetType;
    public final boolean isRestored;

    public EkycViewModelFactory(String idDocSetType, EkycPreviewFragment owner, CameraUseCases dependencies, Bundle bundle, boolean isRestored) {
        // The bundle goes to the base class as default state for the SavedStateHandle, and the
        // same reference is also kept for create.
        super(owner, bundle);
        this.idDocSetType = idDocSetType;
        this.dependencies = dependencies;
        this.arguments = bundle;
        this.isRestored = isRestored;
    }

    @Override
    protected final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // Predefined params are only used when both the country and the source id are given.
        PredefinedParams predefinedParams = null;
        Bundle bundle = this.arguments;
        String country = bundle != null ? bundle.getString("args_country") : null;
        Bundle bundle2 = this.arguments;
        String sourceId = bundle2 != null ? bundle2.getString("args_source_id") : null;
        // Example: country "AB" with source id "   " fails the blank check, so the view model
        // receives null params.
        if (country != null && (!StringsKt.isBlank(country)) && sourceId != null && (!StringsKt.isBlank(sourceId))) {
            predefinedParams = new PredefinedParams(country, sourceId);
        }
        // Each repository comes from the same locator, so the view model gets the session's
        // instances.
        return new EkycPreviewViewModel(this.idDocSetType, this.isRestored, predefinedParams, this.dependencies, handle, this.dependencies.getCommonRepository(), this.dependencies.getDynamicRepository());
    }
}
