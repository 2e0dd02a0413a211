package com.ixrevan.sns.internal.features.domain.navigation.model

/**
 * An actual step type as it came from the server.
 */
internal data class SdkNavigationStep(
    /**
     * Step type. Can be any supported type.
     */
    val stepType: NavigationMarker,
    /**
     * Arbitrary data associated with the current step.
     */
    val data: StepData,
) {
    /**
     * Null when the step type is not a NavigationItem, for example UnknownStep or
     * VideoIdentStep.
     */
    val dataStepType: NavigationItem? = stepType as? NavigationItem
}
