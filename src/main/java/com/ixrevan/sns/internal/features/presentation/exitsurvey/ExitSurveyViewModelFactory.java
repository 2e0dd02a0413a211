/*
 * Builds exit survey view models that are backed by a SavedStateHandle. The fragment serves as the
 * saved-state owner and the bundle as default arguments. Each create call takes both repositories
 * from the shared CameraUseCases and wraps those use cases in a new ReviewOptionsUseCase.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ReviewOptionsUseCase;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ExitSurveyViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases cameraUseCases;

    public ExitSurveyViewModelFactory(ExitSurveyFragment exitSurveyFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(exitSurveyFragment, bundle);
        this.cameraUseCases = cameraUseCases;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // The key and the requested class are ignored, so every request returns an
        // ExitSurveyViewModel. This factory therefore fits only that type.
        return new ExitSurveyViewModel(handle, this.cameraUseCases.getCommonRepository(), this.cameraUseCases.getDynamicRepository(), new ReviewOptionsUseCase(this.cameraUseCases));
    }
}
