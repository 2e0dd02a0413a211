package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

/** A questionnaire's answers: section id to its fields' answers. */
@Serializable
data class QuestionnaireRequest(val id: String, @JvmField val sections: Map<String, QuestionnaireSection>)

/** A section's answers: field id to the answer. */
@Serializable
data class QuestionnaireSection(@JvmField val fields: Map<String, FieldValue>)

/** One answer: the [value] of a one-value field, the [options] chosen on a several-value one. */
@Serializable
data class FieldValue(@JvmField val value: String? = null, @JvmField val options: List<String>? = null)
