package com.ixrevan.sns.core.presentation.form

import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationMarker
import com.ixrevan.sns.internal.features.domain.navigation.model.UnknownNavigation
import com.ixrevan.sns.internal.features.domain.navigation.model.VideoIdentStep
import com.ixrevan.sns.internal.features.presentation.videoident.VideoIdentStepScreen

/** Shows the data step [step] in the host; false when it is not one of the data steps. */
internal fun showDataStep(host: StepHost, step: NavigationMarker?): Boolean {
    when (step) {
        is UnknownNavigation -> if (step.type.contains("VIDEO_IDENT")) VideoIdentStepScreen(host).show() else return false
        VideoIdentStep -> VideoIdentStepScreen(host).show()
        else -> return false
    }
    return true
}
