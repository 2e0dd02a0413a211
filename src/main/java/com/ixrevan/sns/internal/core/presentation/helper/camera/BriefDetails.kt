/*
 * A camera action that holds a title, brief and details text together with intro step info.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera

import com.ixrevan.sns.internal.core.presentation.intro.IntroStepInfo

internal data class BriefDetails(
    val title: String,
    val brief: String,
    val details: String,
    val stepInfo: IntroStepInfo,
) : CameraAction()
