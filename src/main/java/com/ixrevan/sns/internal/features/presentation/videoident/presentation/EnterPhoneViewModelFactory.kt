/*
 * Creates EnterPhoneViewModel for EnterPhoneFragment, with the fragment as the saved-state owner
 * and its arguments as the default state. Repositories and the extension provider come from the
 * fragment's serviceLocator.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.features.domain.ApplicantRemoveUseCase
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase

internal class EnterPhoneViewModelFactory(
    private val fragment: EnterPhoneFragment,
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    /**
     * key and modelClass are ignored, and the result is cast to T unchecked, so every request gets
     * a new EnterPhoneViewModel with freshly built use cases.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        with(fragment.serviceLocator) {
            EnterPhoneViewModel(
                countriesUseCase = CommonDataUseCase(commonRepository, dynamicRepository),
                setApplicantPhoneUseCase = ApplicantRemoveUseCase(commonRepository, applicantRepository),
                commonRepository = commonRepository,
                dataRepository = dynamicRepository,
                savedStateHandle = handle,
                extensionProvider = extensionProvider,
            ) as T
        }
}
