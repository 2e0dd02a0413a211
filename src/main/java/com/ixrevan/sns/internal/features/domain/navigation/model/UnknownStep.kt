/*
 * A NavigationMarker holding a raw step type string, which NavigationStepMapper maps to
 * "TYPE_UNKNOWN".
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

internal data class UnknownStep(val stepType: String): NavigationMarker {
    override fun toString() = "Unknown(stepType=$stepType)"
}
