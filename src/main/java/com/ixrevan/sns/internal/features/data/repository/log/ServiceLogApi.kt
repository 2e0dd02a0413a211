/*
 * Retrofit endpoint that posts a string-to-string map as a service log under a caller-chosen type
 * path segment and expects an empty response.
 */
package com.ixrevan.sns.internal.features.data.repository.log

import com.ixrevan.sns.internal.features.data.model.common.remote.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ServiceLogApi {

    @POST("resources/serviceLogger/{type}")
    suspend fun sendServiceLog(
        @Path("type") type: String,
        @Body data: Map<String, String>,
    ): EmptyResponse
}
