package com.ixrevan.sns.internal.features.data.model.geo

import kotlinx.serialization.Serializable

@Serializable
class GpsLocationResponse
