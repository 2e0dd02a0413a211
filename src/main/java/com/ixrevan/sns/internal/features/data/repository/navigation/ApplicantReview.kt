package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.Serializable

/** The review part of the navigation state; only the level name is read. */
@Serializable
internal data class ApplicantReview(
    val levelName: String? = null,
)
