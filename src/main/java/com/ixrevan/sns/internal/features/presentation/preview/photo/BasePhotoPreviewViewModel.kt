package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.graphics.BitmapFactory
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.PreviewState
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * A document step's photo preview: the step's last photo with continue and close; the applicant
 * and the flow's config are loaded for the subclasses, which decide what continue does.
 */
internal abstract class BasePhotoPreviewViewModel(
    val document: Document,
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    settings: CoreDomainSettings,
    private val imagePicker: DocumentCaptureHelper,
    documentTypeResolver: DocumentTypeResolver,
    commonDataUseCase: CommonDataUseCase,
    mrtdAvailabilityChecker: MrtdAvailabilityChecker,
) : BaseViewModel(commonRepository, dynamicRepository) {

    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> = flow {
        val photo = imagePicker.pickerResults.lastOrNull()?.capturedImage
        emit(
            PreviewState(
                bitmap = photo?.let { withContext(Dispatchers.IO) { BitmapFactory.decodeFile(it.absolutePath) } },
                confirmText = dataHolder.strings?.getString("sns_preview_general_action_confirm"),
                retakeText = dataHolder.strings?.getString("sns_preview_general_action_retake"),
            )
        )
    }

    /** Loads the applicant and the flow's config, then hands them to [onApplicantDataLoaded]. */
    protected suspend fun loadApplicantData() {
        val applicant = dynamicRepository.getApplicant(false).getValueOrLast() as Applicant? ?: return
        val config = (dynamicRepository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig? ?: return
        onApplicantDataLoaded(applicant, config)
    }

    protected open suspend fun onApplicantDataLoaded(applicant: Applicant, sdkConfig: SdkConfig) = Unit

    /** The user continues from the preview. */
    open fun onContinue() = proceed()

    /** The step is done: the screen closes with the step completed. */
    fun proceed() = finish(FinishReason.Completed)
}
