/*
 * Holds one server navigation state; only step is required, and its custom serializer fills in or
 * skips the defaulted fields.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import kotlinx.serialization.Serializable

@Serializable(with = ServerNavigationStateDtoSerializer::class)
internal data class ServerNavigationStateDto constructor(
  val navigation: SdkNavigationDto = SdkNavigationDto(),
  val params: SdkParamsDto? = null,
  val step: SdkStepDto,
  val version: String? = null,
  val applicantReview: ApplicantReview? = null
)
