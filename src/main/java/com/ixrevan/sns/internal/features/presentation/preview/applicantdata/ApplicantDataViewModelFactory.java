/*
 * Builds ApplicantDataModel instances for a saved-state aware view model provider, tied to a given
 * owner and a default arguments bundle. The document and the CameraUseCases object fixed at
 * construction supply every dependency. The SavedStateHandle given by the provider is passed
 * straight in.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.CommonHelper;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.SavedStateHandle;
import unnamed.ViewModel;

public final class ApplicantDataViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document currentDocument;
    public final CameraUseCases di;

    public ApplicantDataViewModelFactory(Document document, ApplicantDataOwner applicantDataOwner, CameraUseCases cameraUseCases, Bundle bundle) {
        super(applicantDataOwner, bundle);
        this.currentDocument = document;
        this.di = cameraUseCases;
    }

    @Override
    public final ViewModel create(String str, Class cls, SavedStateHandle savedStateHandle) {
        // Returns an ApplicantDataModel whatever key and class are requested. The common and
        // dynamic repositories are each read with getValue twice, once for the model and once for
        // the CommonDataUseCase it receives. A new CommonHelper is made on each call.
        return new ApplicantDataModel(this.currentDocument, savedStateHandle, (CommonRepository) this.di.dynamicCommonRepository.getValue(), (DynamicRepository) this.di.dynamicRepository.getValue(), new CommonDataUseCase((CommonRepository) this.di.dynamicCommonRepository.getValue(), (DynamicRepository) this.di.dynamicRepository.getValue()), new CommonHelper(), (ApplicantRepositoryContract) this.di.applicantRepository.getValue());
    }
}
