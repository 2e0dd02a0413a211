package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

/** A questionnaire's answers: section id to item id to value. */
@Serializable
data class QuestionnaireRequest(val id: String, val sections: Map<String, Map<String, String>>)
