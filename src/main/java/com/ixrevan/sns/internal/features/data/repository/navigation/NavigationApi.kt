/*
 * Retrofit calls for server-driven SDK navigation: next and back post the version, state fetches
 * the current state, and each returns the raw state DTO. The leading slashes resolve these paths
 * from the host root.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface NavigationApi {

    @POST("/resources/sdk/back")
    suspend fun back(@Body body: ServerNavigationMoveRequest): ServerNavigationStateDto

    @GET("/resources/sdk/state")
    suspend fun state(@Query("full") full: Boolean): ServerNavigationStateDto

    @POST("/resources/sdk/next")
    suspend fun next(@Body body: ServerNavigationMoveRequest): ServerNavigationStateDto
}
