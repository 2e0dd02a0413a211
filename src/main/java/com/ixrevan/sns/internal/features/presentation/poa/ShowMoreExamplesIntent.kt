/*
 * Wraps the applicant preset, which may be null, as screen content that EmitEventCoroutine uses to
 * build examples.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel

internal data class ShowMoreExamplesIntent(
    val preset: ApplicantInfoModel?,
) : ScreenContent
