package com.ixrevan.sns.internal.features.data.model.common

/** The applicant step a navigation target stands for. */
data class IdDocSetType(val type: String)
