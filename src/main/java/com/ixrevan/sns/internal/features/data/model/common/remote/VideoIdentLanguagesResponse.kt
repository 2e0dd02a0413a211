package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The languages a video ident call can be held in. */
@Serializable
class VideoIdentLanguagesResponse(val languages: List<String> = emptyList())
