/*
 * Builds the camera helper content for the selfie-with-document step. It fetches the dynamic
 * strings and asks the shared factory for a CameraAction configured with this document set, the
 * applicant's settings for that set and the given intro config.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraAction
import com.ixrevan.sns.internal.core.presentation.helper.camera.CameraActionFactory
import com.ixrevan.sns.internal.core.presentation.intro.IntroScreenConfig
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DocumentSetInfo
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.camera.BaseCameraHelper
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

/**
 * Every constructor value goes straight to the base helper, which provides getStrings and
 * applicantInfo.
 */
internal class SelfieWithDocumentCameraHelper(
    savedStateHandle: SavedStateHandle,
    applicantInfo: DocumentSetInfo,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    countryCode: String?,
    isCameraEnabled: Boolean
) : BaseCameraHelper(applicantInfo, null, countryCode, isCameraEnabled, commonRepository, dynamicRepository, savedStateHandle) {
    override fun createCameraHelper(applicant: Applicant, idDocSetType: IntroScreenConfig): CameraAction {
        AppLogger.i(LogTagFactory.tagOf(this), "Selfie With Document Picker")
        // The strings are read on each call rather than cached here.
        val strings: DynamicStrings = getStrings()
        val applicantInfo = this.applicantInfo
        // An empty map and null fill the last two factory arguments, so no extra entries are
        // added.
        return CameraActionFactory.create(strings, applicantInfo, applicant.settingsFor(applicantInfo), idDocSetType, emptyMap(), null)
    }
}
