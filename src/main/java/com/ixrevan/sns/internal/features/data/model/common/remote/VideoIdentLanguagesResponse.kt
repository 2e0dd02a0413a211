package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

@Serializable
class VideoIdentLanguagesResponse
