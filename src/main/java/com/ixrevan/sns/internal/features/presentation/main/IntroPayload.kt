package com.ixrevan.sns.internal.features.presentation.main

import com.ixrevan.sns.internal.core.presentation.intro.IntroStepInfo

/** What an instructions screen is opened with: its step and scene, the step's type and parameters. */
internal data class IntroPayload(
    val stepInfo: IntroStepInfo,
    val type: String?,
    val params: Map<String, String>?,
)
