/*
 * Saved-state factory that builds SelfieWithDocumentCameraHelper for SelfieCaptureFragment. It
 * takes three extras from the SavedStateHandle and two repositories from CameraUseCases. The
 * extras give the document type, the gallery flag and the country code, and the document type goes
 * through DocumentTypeCompanion.parse.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;
import com.ixrevan.sns.internal.features.data.model.common.DocumentTypeCompanion;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;

import unnamed.AbstractSavedStateFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

public final class SelfieGalleryViewModelFactory extends AbstractSavedStateFactory {
    public final CameraUseCases useCases;

    public SelfieGalleryViewModelFactory(SelfieCaptureFragment selfieCaptureFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(selfieCaptureFragment, bundle);
        useCases = cameraUseCases;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        String str2 = (String) savedStateHandle.get("EXTRA_DOCUMENT_TYPE");
        DocumentType documentType = DocumentTypeCompanion.parse(str2);
        // Both repositories are read through getValue on every create call, so each new model gets
        // whatever those holders return at that moment.
        CommonRepository commonRepository = (CommonRepository) useCases.commonRepository.getValue();
        DynamicRepository dynamicRepository = (DynamicRepository) useCases.dynamicRepository.getValue();
        Object obj = savedStateHandle.get("EXTRA_GALLERY_AVAILABLE");
        // A missing gallery extra counts as false, while a non-Boolean value throws
        // ClassCastException at the cast below.
        if (obj == null) {
            obj = Boolean.FALSE;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // The country code gets no default, so null is passed on when the extra is absent.
        String str3 = (String) savedStateHandle.get("EXTRA_COUNTRY_CODE");
        return new SelfieWithDocumentCameraHelper(savedStateHandle, documentType, commonRepository, dynamicRepository, str3, booleanValue);
    }
}
