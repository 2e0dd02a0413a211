package com.ixrevan.sns.internal.features.presentation.support;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Every create call returns a new SupportViewModel whatever class is asked for; callers must
 * only request that type.
 */
public final class ViewModelFactoryImpl implements ViewModelProvider.Factory {
    public final CameraUseCases repositoryHolder;

    public ViewModelFactoryImpl(CameraUseCases cameraUseCases) {
        super();
        this.repositoryHolder = cameraUseCases;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        CameraUseCases holder = this.repositoryHolder;
        // The settings, common and dynamic repositories are lazy; reading them here is the point where
        // each one is first built.
        return new SupportViewModel(holder.getSdk(), holder.getSettingsRepository$trading(), this.repositoryHolder.getCommonRepository(), this.repositoryHolder.getDynamicRepository());
    }
}
