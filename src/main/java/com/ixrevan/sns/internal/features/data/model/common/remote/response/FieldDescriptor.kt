package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** One field of a server-driven form: type text, date, email, phone, select or tin. */
@Serializable
data class FieldDescriptor(
    val id: String? = null,
    val label: String? = null,
    val hint: String? = null,
    val type: String? = null,
    val required: Boolean? = null,
    val items: List<FieldItem>? = null,
    val title: String? = null,
    val example: String? = null,
    val description: String? = null,
    val limit: String? = null,
    val fileLimit: String? = null,
)
