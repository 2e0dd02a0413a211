/*
 * Saved-state factory that builds SelfieDocPickerViewModel for SelfieDocumentPickerFragment. It
 * uses the document type, country code and gallery flag extras plus the two repositories from
 * CameraUseCases.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class SelfieViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases useCases;

    public SelfieViewModelFactory(SelfieDocumentPickerFragment selfieDocumentPickerFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(selfieDocumentPickerFragment, bundle);
        useCases = cameraUseCases;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        String str2 = (String) savedStateHandle.get("EXTRA_DOCUMENT_TYPE");
        // The raw extra goes straight into the DocumentType constructor with no parse step, null
        // included.
        DocumentType documentType = new DocumentType(str2);
        String str3 = (String) savedStateHandle.get("EXTRA_COUNTRY_CODE");
        Object obj = savedStateHandle.get("EXTRA_GALLERY_AVAILABLE");
        // An absent gallery extra means false; the country code has no such default and may be
        // null.
        if (obj == null) {
            obj = Boolean.FALSE;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Repositories come from the use-case getters each time create runs.
        return new SelfieDocPickerViewModel(savedStateHandle, documentType, useCases.getCommonRepository(), useCases.getDynamicRepository(), str3, booleanValue);
    }
}
