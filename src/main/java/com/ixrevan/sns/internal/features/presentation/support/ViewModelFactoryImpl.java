package com.ixrevan.sns.internal.features.presentation.support;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository;

import unnamed.ViewModel;
import unnamed.ViewModelFactory;

/**
 * Every create call returns a new ErrorParcelCreator whatever class is asked for; callers must
 * only request that type.
 */
public final class ViewModelFactoryImpl implements ViewModelFactory {
    public final CameraUseCases repositoryHolder;

    public ViewModelFactoryImpl(CameraUseCases arg) {
        super();
        this.repositoryHolder = arg;
    }

    @Override
    public final ViewModel create(Class arg) {
        CameraUseCases holder = this.repositoryHolder;
        // The settings, common and dynamic repositories are lazy; getValue here is the point where
        // each one is first built.
        return new ErrorParcelCreator(holder.session, (SettingsRepository) holder.settingsRepository.getValue(), (CommonRepository) this.repositoryHolder.commonRepository.getValue(), (DynamicRepository) this.repositoryHolder.dynamicRepository.getValue());
    }
}
