package com.ixrevan.sns.internal.core.presentation.intro

/** The step and scene an intro or a camera helper is shown for. */
data class IntroStepInfo(val step: String, val scene: String)
