/*
 * A NavigationItem with a type and optional questionnaireDefId; getPayload uses only type, so the
 * definition id never reaches IdDocSetType.
 */
package com.ixrevan.sns.internal.features.domain.navigation.model

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class Questionnaire(
    override val type: String,
    val questionnaireDefId: String?,
) : NavigationItem {

    override fun getPayload() = IdDocSetType(type = type)

}
