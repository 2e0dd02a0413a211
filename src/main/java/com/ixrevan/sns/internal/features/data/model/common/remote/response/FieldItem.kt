package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** One choice of a select field. */
@Serializable
data class FieldItem(val code: String, val label: String? = null)
