/*
 * Decodes a questionnaire into sections of FieldDescriptor items; a missing title is null, and
 * missing sections or items become empty lists.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** A questionnaire: its sections are the pages, their items the questions. */
@Serializable
data class QuestionnaireResponse(val id: String, val title: String? = null, val sections: List<Section> = emptyList()) {
    @Serializable
    data class Section(val id: String, val title: String? = null, val items: List<FieldDescriptor> = emptyList())
}
