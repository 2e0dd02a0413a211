package com.ixrevan.sns.internal.features.data.repository.log

import com.ixrevan.sns.internal.features.data.model.common.remote.EmptyResponse
import unnamed.Body
import unnamed.POST
import unnamed.Path

internal interface ServiceLogApi {

    /**
     * The type segment is substituted into the path, and the map is sent as the request body.
     */
    @POST("resources/serviceLogger/{type}")
    suspend fun sendServiceLog(
        @Path("type") type: String,
        @Body data: Map<String, String>,
    ): EmptyResponse
}
