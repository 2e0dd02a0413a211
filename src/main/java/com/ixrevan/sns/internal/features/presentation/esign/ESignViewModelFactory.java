/*
 * Creates ESignViewModel instances for an ESignFragment with saved-state support. The fragment and
 * the argument bundle go to the base factory. create then takes the repositories and settings from
 * CameraUseCases and builds fresh use case objects for each view model it makes.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.esign.ESignAcceptUseCase;
import com.ixrevan.sns.internal.features.domain.esign.ESignFetchUseCase;
import com.ixrevan.sns.internal.features.domain.esign.ESignFileSaveUseCase;
import com.ixrevan.sns.internal.features.domain.esign.ESignSendUseCase;
import com.ixrevan.sns.internal.features.domain.esign.ESignSubmitUseCase;

import java.io.File;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ESignViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final CameraUseCases useCases;
    public final Bundle args;

    public ESignViewModelFactory(ESignFragment esignFragment, CameraUseCases useCases, Bundle bundle) {
        // The same bundle serves as default state for the base class and as the arguments passed
        // to every view model.
        super(esignFragment, bundle);
        this.useCases = useCases;
        this.args = bundle;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle savedStateHandle) {
        // key and modelClass are not inspected, so every request yields an ESignViewModel.
        // Downloads go to an sns_download folder under the context's cache directory. Each call
        // builds new fetch, send, accept, file save and submit use cases, so view models never
        // share them.
        return new ESignViewModel(
                args,
                savedStateHandle,
                useCases.getCommonRepository(),
                useCases.getDynamicRepository(),
                useCases.getApplicantRepository$trading(),
                new File(useCases.getSettings().getContext().getCacheDir(), "sns_download"),
                new ESignFetchUseCase(),
                new ESignSendUseCase(),
                new ESignAcceptUseCase(),
                new ESignFileSaveUseCase(),
                new ESignSubmitUseCase()
        );
    }
}
