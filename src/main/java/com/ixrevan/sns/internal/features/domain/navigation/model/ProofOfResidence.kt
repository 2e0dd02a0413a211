/*
 * A NavigationItem with an optional capture mode; only type reaches the IdDocSetType payload.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class ProofOfResidence(
    override val type: String,
    val captureMode: String?,
) : NavigationItem {

    /**
     * True only when captureMode equals "manualandauto" ignoring case, e.g. "ManualAndAuto"; null
     * gives false.
     */
    val isManualAndAuto: Boolean
        get() = captureMode?.lowercase() == "manualandauto"

    override fun getPayload() = IdDocSetType(type = type)

}
